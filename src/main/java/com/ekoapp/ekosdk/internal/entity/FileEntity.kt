/*
 * A file's id and URL, keyed by fileId in LocalStore.files.
 */
package com.ekoapp.ekosdk.internal.entity

class FileEntity {
    var fileId: String? = null
    var fileUrl: String? = null
}

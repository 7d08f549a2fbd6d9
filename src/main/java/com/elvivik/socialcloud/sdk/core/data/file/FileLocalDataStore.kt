/*
 * Writes file rows keyed by fileId; the write happens when the returned Completable is subscribed.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.FileEntity

class FileLocalDataStore {
    fun saveFiles(files: List<FileEntity>) = LocalStore.files.save(files)
}

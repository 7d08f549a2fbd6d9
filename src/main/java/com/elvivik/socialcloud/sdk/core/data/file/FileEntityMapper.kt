/*
 * Copies each file record's id and URL into a new FileEntity, one for one, in order.
 */
package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoFileDto
import com.ekoapp.ekosdk.internal.entity.FileEntity

class FileEntityMapper : EntityMapper<EkoFileDto, FileEntity>() {
    override fun map(list: List<EkoFileDto>) = list.map { dto ->
        FileEntity().apply {
            fileId = dto.fileId
            fileUrl = dto.fileUrl
        }
    }
}

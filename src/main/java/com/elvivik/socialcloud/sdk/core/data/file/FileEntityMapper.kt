package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.ekoapp.ekosdk.internal.api.dto.EkoFileDto
import com.ekoapp.ekosdk.internal.entity.FileEntity

class FileEntityMapper : EntityMapper<EkoFileDto, FileEntity>() {
    override fun map(list: List<EkoFileDto>): List<FileEntity> {
        return list.map { map(it) }
    }

    private fun map(dto: EkoFileDto): FileEntity {
        return FileEntity().apply {
            fileId = dto.fileId
            fileUrl = dto.fileUrl
        }
    }
}

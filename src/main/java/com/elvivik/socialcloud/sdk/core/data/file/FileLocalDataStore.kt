package com.elvivik.socialcloud.sdk.core.data.file

import com.elvivik.socialcloud.sdk.core.storage.LocalStore
import com.ekoapp.ekosdk.internal.entity.FileEntity
import io.reactivex.rxjava3.core.Completable

class FileLocalDataStore {
    fun saveFiles(files: List<FileEntity>): Completable = LocalStore.files.save(files)
}

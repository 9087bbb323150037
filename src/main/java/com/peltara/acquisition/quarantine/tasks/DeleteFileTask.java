package com.peltara.acquisition.quarantine.tasks;

import com.peltara.acquisition.PublishComponent;
import com.peltara.acquisition.quarantine.CandidateLocation;
import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.LogUtils;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.storage.PersistentCollection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

public final class DeleteFileTask implements Runnable {
    public static final Logger log = LoggerFactory.getLogger(DeleteFileTask.class);

    final public CandidateLocation item;
    final public PersistentCollection collection;
    final public LogUtils logUtils;

    public DeleteFileTask() {
        throw null;
    }

    public DeleteFileTask(CandidateLocation item, PersistentCollection collection) {
        LogUtils logUtils = Components.from(AndroidCommonsComponent.class).logUtils();
        Components.from(PublishComponent.class).getFileCache();
        this.item = item;
        this.collection = collection;
        this.logUtils = logUtils;
    }

    @Override
    public void run() {
        // A file that is already gone counts as deleted, so its record is still removed.
        File file = item.originalFile;
        if (file.exists()
                && !file.delete()) {
            logUtils.getSanitizedFile(file);
            throw null;
        }

        // This is reached only once the file is absent, so the record is never dropped while its
        // file remains.
        collection.remove(item.candidate);
    }

}

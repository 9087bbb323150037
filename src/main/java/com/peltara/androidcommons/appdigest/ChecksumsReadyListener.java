package com.peltara.androidcommons.appdigest;

import android.annotation.SuppressLint;
import android.content.pm.ApkChecksum;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Receives the package manager's checksums and completes the fetch's future with them. */
@SuppressLint("NewApi")
public final class ChecksumsReadyListener implements PackageManager.OnChecksumsReadyListener {
    public final CompletableFuture<AppDigest[]> result;
    public final Executor executor;

    public ChecksumsReadyListener(CompletableFuture<AppDigest[]> result, Executor executor) {
        this.result = result;
        this.executor = executor;
    }

    @Override
    public void onChecksumsReady(List<ApkChecksum> checksums) {
        executor.execute(() -> {
            AppDigest[] digests = new AppDigest[checksums.size()];
            for (int i = 0; i < digests.length; i++) {
                ApkChecksum checksum = checksums.get(i);
                digests[i] = new AppDigest(checksum.getType(), checksum.getSplitName(), checksum.getValue());
            }
            result.complete(digests);
        });
    }
}

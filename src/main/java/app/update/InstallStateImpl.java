/*
 * Value object for one install state snapshot. The constructor stores the status, download
 * progress, error code and package name, rejecting a null package name. equals, hashCode and
 * toString are all derived from these five fields.
 */
package app.update;

import com.google.android.play.core.install.InstallState;

/**
 * Immutable install state; the accessors return its fields.
 */
public final class InstallStateImpl extends InstallState {
     public final int installStatus;
     public final long bytesDownloaded;
     public final long totalBytesToDownload;
     public final int installErrorCode;
     public final String packageName;

    public InstallStateImpl(final int installStatus0, final long bytesDownloaded0,
                               final long totalBytesToDownload0, final int installErrorCode0,
                               final String packageName0) {
        installStatus = installStatus0;
        bytesDownloaded = bytesDownloaded0;
        totalBytesToDownload = totalBytesToDownload0;
        installErrorCode = installErrorCode0;
        // Because null is rejected here, equals and hashCode can call methods on packageName
        // without a null check.
        if (packageName0 == null) throw new NullPointerException("Null packageName");

        packageName = packageName0;
    }

    @Override public final long bytesDownloaded() { return bytesDownloaded; }

    @Override public final int installErrorCode() { return installErrorCode; }

    @Override public final int installStatus() { return installStatus; }

    @Override public final String packageName() { return packageName; }

    @Override public final long totalBytesToDownload() { return totalBytesToDownload; }

    @Override public final boolean equals(final Object other) {
        if (other == this) return true;

        // Compares through accessors, so it can equal any InstallState implementation with the
        // same five values.
        if (other instanceof InstallState inst) {
            return installStatus == inst.installStatus() && bytesDownloaded == inst.bytesDownloaded() && totalBytesToDownload == inst.totalBytesToDownload() && installErrorCode == inst.installErrorCode() && packageName.equals(inst.packageName());
        }

        return false;
    }

    @Override public final int hashCode() {
        // Each step xors in the next field and multiplies by 1000003, so every field affects the
        // result.
        final int h = (installStatus ^ 1000003) * 1000003;
        final long i = bytesDownloaded;
        final long j = totalBytesToDownload;
        // Longs are folded by xoring their high and low halves. For 4294967297 that gives
        // 4294967296, whose int cast is 0, the same as for 0.
        return (((h ^ (int)(i ^ i >>> 32)) * 1000003 ^ (int)(j >>> 32 ^ j)) *
                1000003 ^ installErrorCode) * 1000003 ^ packageName.hashCode();
    }

    @Override public final String toString() {
        return "InstallState{installStatus=" + installStatus + ", bytesDownloaded=" + bytesDownloaded + ", totalBytesToDownload=" + totalBytesToDownload + ", installErrorCode=" + installErrorCode + ", packageName=" + packageName + "}";
    }
}

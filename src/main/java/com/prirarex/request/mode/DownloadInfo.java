/*
 * Holds the mutable progress state of one download: the target file, total and downloaded byte
 * counts, a refresh timestamp and a finish flag. The setters are plain writes with no checks, and
 * progress is worked out on each read from the two lengths rather than stored.
 */
package com.prirarex.request.mode;

import java.io.File;

/**
 * @Description：Information every download task
 */
public final class DownloadInfo {
    //file
    private final File mFile;
    //total length
    private long mTotalLength;
    //current download length
    private long mDownloadLength;
    //refresh time
    private long mRefreshTime;
    //finish tag
    private boolean mIsFinish;

    public DownloadInfo(final File file) {
        this.mFile = file;
    }

    public final File getFile() {
        return this.mFile;
    }

    public final long getTotalLength() {
        // An unknown total (zero or negative) falls back to the downloaded length, so total 0 with
        // 500 bytes downloaded reports a total of 500 and progress of 100.
        return this.mTotalLength <= 0L ? this.mDownloadLength : this.mTotalLength;
    }

    public final void setTotalLength(final long length) {
        this.mTotalLength = length;
    }

    public final long getDownloadLength() {
        return this.mDownloadLength;
    }

    public final void setDownloadLength(final long downloadLength) {
        this.mDownloadLength = downloadLength;
    }

    public final int getDownloadProgress() {
        // Dividing as double avoids integer truncation, so 250 of 1000 gives 25; with both lengths
        // 0 the division is NaN and the int cast yields 0.
        final int progress = (int) (((double) this.getDownloadLength() / this.getTotalLength()) * 100.0);
        // Clamps to 0..100, covering a downloaded length past the total or negative values.
        return progress < 0 ? 0 : (progress > 100 ? 100 : progress);
    }

    public final long getRefreshTime() {
        return this.mRefreshTime;
    }

    public final void setRefreshTime(final long refreshTime) {
        this.mRefreshTime = refreshTime;
    }

    public final boolean isFinish() {
        return this.mIsFinish;
    }

    public final void setFinish(final boolean isFinish) {
        this.mIsFinish = isFinish;
    }

    @Override
    public final String toString() {
        // Shows the raw total field, not the fallback from getTotalLength.
        return "DownloadInfo{" +
                "file=" + this.mFile.getAbsolutePath() +
                ", progress=" + this.getDownloadProgress() +
                ", downloadLength=" + this.mDownloadLength +
                ", totalLength=" + this.mTotalLength +
                ", refreshTime=" + this.mRefreshTime +
                ", finish=" + this.mIsFinish +
                '}';
    }
}

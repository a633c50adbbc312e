/*
 * Stand-in for coreprogress's ProgressUIListener (io.github.lizhangqu:coreprogress, which no
 * registry serves): the progress callbacks of a transfer, called on the main looper.
 */
package io.github.lizhangqu.coreprogress;

public abstract class ProgressUIListener {
    public void onUIProgressStart(long totalBytes) {
    }

    public abstract void onUIProgressChanged(long numBytes, long totalBytes, float percent, float speed);

    public void onUIProgressFinish() {
    }
}

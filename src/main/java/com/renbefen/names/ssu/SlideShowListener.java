/*
 * Receives slide numbers from SlideShow, which calls it on the main thread.
 */
package com.renbefen.names.ssu;

public interface SlideShowListener {
    void onSlideChanged(int slideNumber);
}

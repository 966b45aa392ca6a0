// Stand-in for leocardz link preview's callback: the type of an unused field of the feed post screen.
package com.leocardz.link.preview.library;

public interface LinkPreviewCallback {
    void onPre();

    void onPos(SourceContent sourceContent, boolean isNull);
}

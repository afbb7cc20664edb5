// Stand-in for the web view SDK's WebResourceError: hands on to android.webkit.WebResourceError.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    CharSequence getDescription();
}

// Stand-in for leocardz link preview's result type; the app reads none of it.
package com.leocardz.link.preview.library;

public class SourceContent {
}

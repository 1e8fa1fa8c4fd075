// Stand-in for Play In-App Review's ReviewInfo: an empty token.
package com.google.android.play.core.review;

public class ReviewInfo {
}

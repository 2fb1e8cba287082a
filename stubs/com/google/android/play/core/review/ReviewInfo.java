/* Stand-in for the Play in-app review service: the token of one granted review flow. */
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}

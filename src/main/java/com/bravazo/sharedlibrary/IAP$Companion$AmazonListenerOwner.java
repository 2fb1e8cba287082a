package com.bravazo.sharedlibrary;

enum IAP$Companion$AmazonListenerOwner {
    NONE, APP_LOOKUP, REVENUECAT
}

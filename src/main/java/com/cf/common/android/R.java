package com.cf.common.android;

public final class R {
}

package com.ixlerel.dev421084.app715218;

import android.content.ContentProvider;

/**
 * Base ContentProvider class to use with SQLiteDatabase as backing database.
 */
public abstract class SQLiteContentProvider extends ContentProvider
{
    /**
     * Per-thread boolean flag.
     */
    private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<>();
}

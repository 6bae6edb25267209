/*
 * Turns JSON text into one ContentValues row or a list of rows, throwing JSONException on
 * malformed input.
 */
package com.ef.mediahub.network.cmd.parsers;

import android.content.ContentValues;

import java.util.List;

import org.json.JSONException;

interface Parser {
    ContentValues parse(String content) throws JSONException;
    List<ContentValues> parseArray(String content) throws JSONException;
}

/*
 * An empty subclass that takes all of its behaviour from EntryActivity.
 */
package com.sylarix.happylife.wxapi;

public class WXEntryActivity extends EntryActivity {
}

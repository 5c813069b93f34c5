// Stand-in for XUpdate's PromptEntity (not served by any registry): the app only passes it through.
package com.xuexiang.xupdate.entity;

public class PromptEntity {
}

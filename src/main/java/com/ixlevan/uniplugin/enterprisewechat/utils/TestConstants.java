/*
 * Groups package name, app ID, agent ID and schema values as public static string constants.
 */
package com.ixlevan.uniplugin.enterprisewechat.utils;

public class TestConstants {

    public static final String pkg = "com.example.app";
    public static final String Appid = "YOUR_APP_ID";
    public static final String AgentId = "YOUR_AGENT_ID";

    public static final String Schema = "YOUR_SCHEMA";
}

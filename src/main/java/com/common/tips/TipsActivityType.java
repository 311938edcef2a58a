/*
 * Holds one string constant whose value equals the TwoBtnDialog class's simple name.
 */
package com.common.tips;

/**
 * TipsActivity 的弹窗类型，其他类型显示单按钮的 TipsDialog
 */
public class TipsActivityType {
    public static final String TwoBtnDialog = "TwoBtnDialog";
}

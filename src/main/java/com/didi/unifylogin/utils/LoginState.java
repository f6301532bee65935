/*
 * Lists the screens of the unified login flow and pairs each one with a fixed integer code, which
 * is passed to the constructor and read back through getStateNum. The codes have gaps (11, 12, 14,
 * 22 and 23 are unused), so from STATE_CANCEL onward a state's code no longer matches its
 * ordinal().
 */
package com.didi.unifylogin.utils;

import java.io.Serializable;

public enum LoginState implements Serializable {

    /**
     * 验证码登录

     * 验证码输入超出上限页面
     *  未知
     */
    STATE_CODE(0),

    /**
     * 密码登录页面
     */
    STATE_PASSWORD(1),

    /**
     * 旧手机号输入页面   未知
     */
    STATE_INPUT_PHONE(2),

    /**
     * 新手机号验证页面   未知
     */
    STATE_NEW_PHONE(3),

    /**
     * 验证旧手机号
     */
    STATE_CONFIRM_PHONE(4),

    /**
     * 更换手机号，发送新号验证码页面（LoginUnifyEditFragment）  未知
     */
    STATE_NEW_CODE(5),

    /**
     * 验证码中心 接入验证码组件 手机登录、一键登录、绑手机 专用
     * 普通类型（0）、易盾见证宝（1）、腾讯见证宝（2）挑战码（3）、易盾二次验证（4）、汇众签核验（5）
     */
    STATE_CAPTCHA(6),

    /**
     * 设置密码页面
     */
    STATE_SET_PWD(7),

    /**
     * 初次设置密码页面   不需要跳转到这个页面
     */
    STATE_PRE_SET_PWD(8),

    /**
     * 验证旧密码
     */
    STATE_VERIFY_OLD_PWD(9),

    /**
     * 初次设置手号页面   不需要跳转到这个页面
     */
    STATE_PRE_SET_CELL(10),

    /**
     * 销户页面-证明自己
     * 手机号认证、人脸识别，人工审核
     */
    STATE_CANCEL(13),

    /**
     * 手机号认证、人脸识别，人工审核(直接查询结果页面)
     */
    STATE_CERTIFICATION(15),

    /**
     * 验证旧邮箱
     */
    STATE_VERIFY_EMAIL(16),

    /**
     * 初次绑定邮箱   不需要跳转到这个页面
     */
    STATE_PRE_SET_EMAIL(17),

    /**
     * 输入新邮箱
     */
    STATE_NEW_EMAIL(18),

    /**
     * 新邮箱发送邮件页面
     */
    STATE_EMAIL_CODE(19),

    /**
     * 三方登陆绑定手机
     */
    STATE_BIND_THIRD_PHONE(20),

    /**
     * 绑定手机后设置密码页面
     */
    STATE_THIRD_PARTY_SET(21),

    //以下为独立业务，未封装至loginUnify ==========================================================================

    /**
     * 黑名单页面
     */
    STATE_PRE_CERTIFICATION(24),

    /**
     * 绑定手机错误提示页面
     */
    STATE_SETCELL_ERROR(25),

    /**
     * 航班确认中
     */
    STATE_CONFIRM_SNATCH(26),

    /**
     * 人脸识别
     */
    STATE_PRE_FACE(27),

    /**
     * 两码合一
     */
    STATE_CONFIRM_QRC(28),

    /**
     * 推荐三方登录
     */
    STATE_RECOMMEND_THIRD(29),

    /**
     * 一键登录
     */
    STATE_ONE_KEY(30),

    /**
     * 登录遇到问题
     */
    STATE_LOGIN_PROBLEM(31),

    /**
     * 安全验证
     */
    STATE_CHECK_IDENTITY(32),

    /**
     * 安全验证 输入手机号
     */
    STATE_IDENTITY_PHONE(33),

    /**
     * 多原因安全验证选择
     */
    STATE_MULTI_IDENTITY(34),

    /**
     * 三方一键登录绑定手机
     */
    STATE_THIRD_ONE_KEY_BIND(35),

    /**
     * 一键登录半屏页面
     */
    STATE_ONE_KEY_HALF_SCREEN(36),

    /**
     * 新用户进入机构绑定
     */
    STATE_NEW_USER_GUIDE(37),

    /**
     * 选择安全验证导航
     */
    STATE_SELECT_VERIFY_TYPE(38),

    /**
     * Takes code 39, between STATE_SELECT_VERIFY_TYPE and STATE_LOGIN_SELECT_VERIFY_TYPE. From 24
     * through 42 the codes run with no gaps.
     */
    STATE_MERCHANT_VERIFY(39),

    /**
     * 账密登录选择安全验证页面
     */
    STATE_LOGIN_SELECT_VERIFY_TYPE(40),

    /**
     * Code 41 comes straight after 40. Any new constant needs a code not already used, because
     * nothing in this enum rejects duplicates.
     */
    STATE_PERSON_ORDER_VERIFY(41),

    /**
     * 二维码安全验证
     */
    STATE_QR_CODE_VERIFY(42);


    /**
     * Set once by the constructor and never changed by anything in this enum. It holds the
     * explicit code, not the declaration position.
     */
    private int stateNum;

    /**
     * Each constant passes its literal code here, and the value is stored as given with no range
     * or uniqueness check.
     */
    LoginState(int stateNum) {
        this.stateNum = stateNum;
    }

    /**
     * Returns the explicit code, not ordinal(). For example, STATE_CANCEL has ordinal 11 but
     * returns 13, and STATE_QR_CODE_VERIFY has ordinal 37 but returns 42.
     */
    public int getStateNum() {
        return stateNum;
    }
}

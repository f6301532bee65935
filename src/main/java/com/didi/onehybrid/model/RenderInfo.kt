package com.didi.onehybrid.model

import java.io.Serializable

/**
 * 页面渲染性能测试，各类时间戳
 */
data class RenderInfo(var reqUrl: String = "",
                      // 页面启动时刻
                      var pageOnCreateTime: Long = -1L,
                      // webview创建/重用耗时
                      var webviewCreateTime: Long = 0L,
                      // Assembler 初始化耗时
                      var assemblerInitTime: Long = 0L,
                      // 页面开始加载时间戳
                      var loadStartTime: Long = 0L,
                      //DNS 查看过程耗时
                      var lookupTime: Long = 0L,
                      //DNS 解析过程耗时
                      var dnsTime: Long = 0L,
                      //tcp 三次握手耗时
                      var tcpTime: Long = 0L,
                      //第一次请求数据包到达服务器耗时
                      var requestTime: Long = 0L,
                      //第一次响应数据包到达耗时
                      var responseTime: Long = 0L,
                      //domContentLoadEvent 事件耗时
                      var domLoadTime: Long = 0L,
                      //JS代码回调执行耗时
                      var jsTime: Long = 0L,
                      //资源加载耗时
                      var resLoadTime: Long = 0L,
                      //首屏统计耗时
                      var firstScreenTime: Long = 0L,
                      //页面加载完成耗时
                      var loadFinishTime: Long = 0L,
                      //initializer start时间戳
                      var initializerStartTimeStamp: Long = 0L,
                      //loadUrl时刻的时间戳
                      var loadUrlTimeStamp: Long = 0L): Serializable

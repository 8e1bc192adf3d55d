package com.com.bytedance.overseas.sdk.gaid;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.c_2;
import com.bytedance.sdk.openadsdk.core.m;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 管理 GAID 的类
 */
public class GaidManager {
    // 单例实例
    private static volatile GaidManager instance;

    // 存储 GAID，默认为空字符串
    private String gaid = "";

    // 后台线程池
    private final ExecutorService executor;

    // 构造函数初始化线程池
    private GaidManager() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * 获取 GaidManager 的单例实例
     *
     * @return GaidManager 的单例实例
     */
    public static GaidManager getInstance() {
        if (instance == null) { // 第一次检查，减少锁的使用
            synchronized (GaidManager.class) { // 同步块确保线程安全
                if (instance == null) { // 第二次检查，避免重复初始化
                    instance = new GaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存 GAID
     *
     * @param gaid 要保存的 GAID
     */
    public static void saveGaid(String gaid) {
        if (!TextUtils.isEmpty(gaid)) {
            c_2.a(m.a()).a("gaid", gaid);
        }
    }

    /**
     * 获取 GAID
     *
     * @return 返回已保存的 GAID，如果未启用 "gaid" 则返回空字符串
     */
    public String getGaid() {
        if (m.h().p("gaid")) {
            if (TextUtils.isEmpty(gaid)) {
                gaid = c_2.a(m.a()).b("gaid", "");
                return gaid;
            } else {
                return gaid;
            }
        } else {
            return "";
        }
    }

    /**
     * 设置 GAID
     *
     * @param gaid 要设置的 GAID
     */
    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

}

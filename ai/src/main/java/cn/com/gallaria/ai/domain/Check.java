/*
 * Check is an Indicator whose setDescription override ignores its argument, so callers cannot
 * change the description that getDescription returns.
 */
package cn.com.gallaria.ai.domain;

import java.io.Serializable;

/**
 * 检查诊断
 */
public class Check extends Indicator implements Serializable {
    /**
     * 描述
     */
    private String description;

    @Override
    public String getDescription() {
        return description;
    }

    /**
     * 描述不允许从外部设置，传入的值被忽略
     */
    @Override
    public void setDescription(String description) {
    }
}

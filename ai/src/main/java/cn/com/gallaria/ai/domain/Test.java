package cn.com.gallaria.ai.domain;

import java.io.Serializable;

/**
 * 检验
 */
public class Test extends Indicator implements Serializable {
}

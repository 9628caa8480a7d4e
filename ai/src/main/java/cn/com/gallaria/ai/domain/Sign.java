package cn.com.gallaria.ai.domain;

import java.io.Serializable;

/**
 * 体征
 */
public class Sign extends Indicator implements Serializable {
}

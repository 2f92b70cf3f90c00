/*
 * Empty base type that makes every subclass Serializable and holds no state.
 */
package com.garratia.lib.bean;

import java.io.Serializable;

/**
 * 实体基类，实体会通过Intent传递，所以可序列化
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public BaseBean() {
	}
}

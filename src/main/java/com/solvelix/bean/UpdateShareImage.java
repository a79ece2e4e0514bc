/*
 * Exposes the share-image data as a public field under BaseBean.
 */
package com.solvelix.bean;

/**
 * 更新分享图片 数据层
 */
public class UpdateShareImage extends BaseBean {

	public UpdateShareImageData data;
}

package com.android.project.ui.home.upload;

import androidx.core.content.FileProvider;

/**
 * 拍照裁剪用的 FileProvider（authority com.example.qudaka.fileProvider）；
 * 一个 provider 只能有一个 FileProvider 类，所以与分享用的分开声明
 */
public class CropFileProvider extends FileProvider {
}

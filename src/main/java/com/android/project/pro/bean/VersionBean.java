/*
 * Version check result: a download URL, a version code and two int flags, force and prompting.
 */
package com.android.project.pro.bean;

/**
 * 版本更新
 */
public class VersionBean {

  public String downloadUrl;
  public int versionCode;
  public int force;
  public int prompting;
}

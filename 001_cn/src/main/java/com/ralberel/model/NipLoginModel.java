package com.ralberel.model;

/**
 * What the app hands the older wallet on entry: the wallet's login model under the older
 * package's name.
 */
public class NipLoginModel extends cn.ixtanix.ralberel.model.NipLoginModel {
}

/*
 * Empty model class that declares no fields or methods.
 */
package com.zaltevo.apf.model;

public class UserPhoneInfo {
}

/*
 * Returns the default locale's language code, for example "en" for English.
 */
package com.zenrezo.core.data.utils;

import java.util.Locale;

public class LanguageProvider  {
  public String getLanguage2(){
   return Locale.getDefault().getLanguage();
  }
}

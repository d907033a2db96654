/*
 * Holds one int resource ID per XML resource, in consecutive values 2132148225 through 2132148230,
 * for passing to resource-loading calls.
 */
package com.nk.milihui;

public final class R$xml {
  public static final int backup_rules = 2132148225;
  
  public static final int data_extraction_rules = 2132148226;
  
  public static final int file_paths = 2132148227;
  
  public static final int file_provider_paths = 2132148228;
  
  public static final int network_security_config = 2132148229;
  
  public static final int ps_file_paths = 2132148230;
}

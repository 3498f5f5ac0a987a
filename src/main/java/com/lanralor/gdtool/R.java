package com.lanralor.gdtool;

public final class R{
 
    private R(){}
 
  public static final class style{
        public static final int Transparent = 2131493163;
        public static final int LodingDialog = 2131493036;
        public static final int Theme_Transparent = 2131493155;
        public static final int AppTheme = 2131492870;
        public static final int gdtool_LoadingDialog = 2131493259;
        public static final int AppBaseTheme = 2131492869;

        private style(){}
    }
 
  public static final class string{
	  public static final int app_name = 2131427368;

	  private string(){}
  }
 
  public static final class layout{
       public static final int gdtool_loading  = 2131296295;  
       public static final int layout_progressbar  = 2131296296;  

       private layout(){}
  }
 
}

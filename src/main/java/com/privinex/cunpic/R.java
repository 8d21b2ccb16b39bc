package com.privinex.cunpic;

public final class R {
	public final static class drawable {
		public final static int ic_stat_noti_cun = 2130837659;
	}
	
	public static final class id {
		public final static int push_mark = 2131361907 ;
		public final static int push_icon = 2131361904 ;
		public final static int push_time = 2131361906 ;
		public final static int push_place2 = 2131361909 ;
		public final static int push_place1 = 2131361908 ;
	}
	
	public final static class layout {
		public final static int push_expanded_layout = 2130903064 ;
	}
	
	public static final class string {
		public final static int app_name = 2130968587 ;
		public final static int notif_update_title = 2130968588 ;
	}
}

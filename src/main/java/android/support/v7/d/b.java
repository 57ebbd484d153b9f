package android.support.v7.d;

/**
 * Each index constant below is a position in the RecyclerView array, so the array and the indices
 * must change together.
 */
public final class b {
  public static final int[] RecyclerView = new int[] { 16842948, 2130772241, 2130772242, 2130772243, 2130772244 };
  
  public static final int RecyclerView_android_orientation = 0;
  
  public static final int RecyclerView_layoutManager = 1;
  
  public static final int RecyclerView_reverseLayout = 3;
  
  public static final int RecyclerView_spanCount = 2;
  
  public static final int RecyclerView_stackFromEnd = 4;
}

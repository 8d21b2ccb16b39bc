/*
 * Binds a ThumbnailSet to list cells and reports clicks to a SelectionChangedListener. For each
 * row, getView recycles the bitmap of a reused cell. It then decodes either a bundled resource or
 * a file on external storage as the cell background, and sets the new tag, the update or download
 * bar, the name and the selection badge. Selection lives in mSelectedItemIndex and mSelectedView:
 * setSelectedItemIndex redraws through notifyDataSetChanged, while selectItem and clearSelection
 * change the remembered ImageView directly. load, add and addList change the data under mLock, and
 * a decode that runs out of memory is retried after a GC before onMemoryLow is called.
 */
package apps.android.pape.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apps.android.pape.R;
import apps.android.pape.common.model.CatalogItem;
import apps.android.pape.common.model.ThumbnailSet;
import apps.android.pape.common.model.ThumbnailType;

import com.cf.common.android.util.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <P>
 * タイトル：ThumbnailListAdapter.java<BR>
 * <P>
 * 説明 ：サムネイル一覧で使用するAdapter<BR>
 */
public class ThumbnailListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /** スクエア画像か否か */
	private boolean bSquare = false;
    /** 一覧に表示するデータのセット. */
    private ThumbnailSet mData = null;
    /** アダプターのコンテキスト. */
    private Context mContext;
    /** 選択されたThumbnailアイテムのindex. */
    private int mSelectedItemIndex = -1;
    /** 選択されたアイテムを表すImageView. */
    private ImageView mSelectedView = null;
    /** サムネイル画像にバッチアイコンを設定するための画像データ. */
    private Drawable mOnBadgeDrawable = null;
    /** アイテム選択イベントのリスナ. */
    private SelectionChangedListener mSelectionChangedListener = null;
    /** BitmapFactory.Options. */
    private BitmapFactory.Options mOptions;
    /**
     * Created once in the constructor and used only when a row has no reusable cell.
     */
    private LayoutInflater mInflator = null;

    /**
     * Shared by load, add and addList so that replacing mData and growing its item list do not
     * interleave.
     */
    private final Object mLock = new Object();

    /**
     * コンストラクタ
     * 
     * @param context アダプターのコンテキスト
     * @param flg スクエア画像か否か
     * @param opts BitmapFactory.Options
     * @param type サムネイルのタイプ
     * @param selectionChangedListener アイテム選択イベントのリスナ
     */
   public ThumbnailListAdapter(Context context, boolean flg, BitmapFactory.Options opts, ThumbnailType type,
           SelectionChangedListener selectionChangedListener) {
       mContext = context;
       bSquare = flg;
       mOptions = opts;
       // Holds an item-less set of the given type until load supplies real data; getCount returns
       // 0 while its items are null.
       mData = new ThumbnailSet(type);
       mSelectionChangedListener = selectionChangedListener;
       mInflator = LayoutInflater.from(mContext);
       // The badge is drawn as the foreground image of the selected cell, above its background
       // thumbnail.
       mOnBadgeDrawable = context.getResources().getDrawable(R.drawable.grid_select_icon);
   }

    /**
     * データのロード.
     */
    public final void load(ThumbnailSet data) {
        synchronized(mLock) {
            this.mData = data;

            // The badge drawable is fetched again on every load.
            mOnBadgeDrawable = mContext.getResources().getDrawable(R.drawable.grid_select_icon);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is reused only if it is a thumbnail cell; any other view, or null, falls through
        // to a fresh inflate.
        if (null != convertView && convertView.getId() == R.id.thumbnail_layout) {
            // 再利用するViewの古い背景画像を解放する
            final ImageView oldImageView = (ImageView) convertView.findViewById(R.id.thumbnail_img);
            if (null != oldImageView) {
                // The background is cast to BitmapDrawable, so a cell's background must only ever
                // be set to a BitmapDrawable or null.
                final BitmapDrawable drawable = (BitmapDrawable) oldImageView.getBackground();
                if (null != drawable) {
                    final Bitmap oldBitmap = drawable.getBitmap();

                    // The callback is detached and the old bitmap recycled before a new background
                    // is set, so scrolling does not keep one bitmap alive per cell ever shown.
                    drawable.setCallback(null);
                    if (!oldBitmap.isRecycled()) {
                        oldBitmap.recycle();
                    }
                }
            }
        } else {
            convertView = mInflator.inflate(R.layout.catalog_thumbnail_for_list, null);
        }
        ImageView imageView = (ImageView)convertView.findViewById(R.id.thumbnail_img);
        ImageView tagImageView = (ImageView)convertView.findViewById(R.id.thumbnail_tag_img);
        ImageView newImageView = (ImageView)convertView.findViewById(R.id.thumbnail_new_img);
        TextView nameView = (TextView)convertView.findViewById(R.id.thumbnail_name);

        /* サムネイルデータを表示 */
        if (mData.items == null
            || mData.items.isEmpty() == true) {
            imageView.setBackgroundDrawable(null);
        } else {
            // Bundled resources are used for frame and template items that are not downloaded;
            // filter items and downloaded items are read from files.
            if (ThumbnailType.FILTER_THUMBNAIL != mData.type
            		&& true != mData.items.get(position).isDownloaded) {
            	// 背景画像
            	Bitmap bmp = null;
            	try {
            		// A sampling of 0 leaves inSampleSize unset in loadBitmap, so the resource
            		// decodes at full size.
            		bmp = loadBitmap(convertView.getResources(),
            				mData.items.get(position).thumbnailResId, 0);
            	} catch ( OutOfMemoryError e ) {
            		// loadBitmap already retries once internally, so the second OutOfMemoryError
            		// from it lands here; this path can try up to four decodes before giving up.
            		System.gc();
            		try {
            			bmp = loadBitmap(convertView.getResources(),
            					mData.items.get(position).thumbnailResId, 0);
            		} catch ( OutOfMemoryError e2 ) {
            			System.gc();
            			// After the final failure bmp stays null, so the background is cleared
            			// below.
            			mSelectionChangedListener.onMemoryLow();
            		}
            	}
            	if ( bmp != null ) {
            		// setBackground exists only from API 16, so older devices use the older
            		// setBackgroundDrawable.
            		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            			imageView.setBackgroundDrawable(new BitmapDrawable(convertView.getResources(), bmp));
            		} else {
            			imageView.setBackground(new BitmapDrawable(convertView.getResources(), bmp));
            		}
            	} else {
            		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            			imageView.setBackgroundDrawable(null);
            		} else {
            			imageView.setBackground(null);
            		}
            	}
            } else {
            	// 背景画像
            	String filepath = "";
            	// A filter item's resource is already the file path; for frames and templates it
            	// is a name. For example, a frame resource "abc" becomes thumb_abc.png in the .FR
            	// directory.
            	if (ThumbnailType.FILTER_THUMBNAIL == mData.type) {
                    filepath = mData.items.get(position).resource;
            	} else if ( ThumbnailType.FRAME_THUMBNAIL == mData.type ) {
            		filepath = Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/thumb_" + mData.items.get(position).resource + ".png";
            	} else if ( ThumbnailType.TEMPLATE_THUMBNAIL == mData.type ) {
            		filepath = Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.TM/thumb_" + mData.items.get(position).resource + ".png";
            	}
            	Bitmap bmp = null;
            	try {
            		// mOptions from the caller applies only to these file decodes, not to bundled
            		// resources. If filepath stays empty because the type matches none of the
            		// three cases, the decode returns null and the background is cleared.
            		bmp = BitmapFactory.decodeFile(filepath, mOptions);
            	} catch ( OutOfMemoryError e ) {
            		System.gc();
            		try {
            			bmp = BitmapFactory.decodeFile(filepath, mOptions);
            		} catch ( OutOfMemoryError e2 ) {
            			System.gc();
            			mSelectionChangedListener.onMemoryLow();
            		}
            	}
            	if ( bmp != null ) {
            		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            			imageView.setBackgroundDrawable(new BitmapDrawable(convertView.getResources(), bmp));
            		} else {
            			imageView.setBackground(new BitmapDrawable(convertView.getResources(), bmp));
                    }
            	} else {
            		if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            			imageView.setBackgroundDrawable(null);
            		} else {
            			imageView.setBackground(null);
            		}
            	}
            }
        }

        /* タグの表示 */
        if (mData.items != null
                && mData.items.get(position) != null
                && mData.items.get(position).isNew == true) {
            // The tag shows only for a non-null item flagged isNew; every other case hides it with
            // GONE so a reused cell loses it.
            tagImageView.setVisibility(View.VISIBLE);
        } else {
            tagImageView.setVisibility(View.GONE);
        }

        /* 更新表示の表示 */
        // アプリの古いバージョンを判定
        boolean bOldVersionCheck = false;
        // The version name loses its dots before parsing, so "1.2.3" becomes 123; an item with
        // appVersion 124 then counts as needing a newer app.
        String pkgversion = AppInfo.getVersionName(mContext);
        if ( mData.items != null
            && mData.items.get(position) != null ) {
        	if ( mData.items.get(position).appVersion > Integer.parseInt( pkgversion.replace(".", "")) ) {
        		bOldVersionCheck = true;
        	}
        }
        // The update bar takes precedence over the download check below.
        if (bOldVersionCheck) {
            newImageView.setVisibility(View.VISIBLE);
            newImageView.setImageResource(R.drawable.ic_update_bar);
        } else if (mData.items != null
                && mData.items.get(position) != null
                && (mData.items.get(position).isDownloadedFrame == true
                	|| mData.items.get(position).isDownloadedFilter == true
                	)
                ) {
        	// ダウンロード対象ファイルのチェック
        	boolean bRet = false;
        	// For a filter item, the bar is hidden only when a file named by resId exists under
        	// .FT/DL_filter.
        	if ( ThumbnailType.FILTER_THUMBNAIL == mData.type ) {
	        	File file = new File(Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/DL_filter/" + mData.items.get(position).resId );
	            // ダウンロードファイルが存在する
	            if ( file.exists() ) {
	            	bRet = true;
	            }

        	} else if ( ThumbnailType.FRAME_THUMBNAIL == mData.type ) {
        		// A frame item looks for "<resource>.png" when square, or "full_<resource>.png"
        		// otherwise, in the .FR directory.
        		String fname = mData.items.get(position).resource+ ".png";
        		if ( bSquare ) {
        			// スクエア画像
        		} else {
        			// フルサイズ画像
        			fname = 	"full_" + fname;
        		}
        		File forgfile = new File( Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/" + fname );
        		// ダウンロードファイルが存在する
        		if ( forgfile.exists() ) {
        			bRet = true;
        		}
        	}
        	else if ( ThumbnailType.TEMPLATE_THUMBNAIL == mData.type ) {
        		// テンプレート用フィルタのチェック
        		boolean bFilterDl = false;
        		// A template's filter file is looked up only when the filter is flagged and is not
        		// ".orgBitmap".
        		if ( mData.items.get(position).isDownloadedFilter == true
        				&& !".orgBitmap".equals( mData.items.get(position).filter )) {
		        	File targetfile = new File(Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FT/DL_filter/" + mData.items.get(position).filter );
		            // ダウンロードファイルが存在する。
		            if ( targetfile.exists() ) {
		            	bFilterDl = true;
		            }
        		}
        		// A flagged filter whose file was not found leaves bRet false and skips the frame
        		// check below, so the bar stays visible.
        		if ( mData.items.get(position).isDownloadedFilter == true ) {
        			if ( bFilterDl == false ) {
        				bRet = false;
        			} else {
        				bRet = true;
        			}
        		}

        		// フレーム用のチェック(フィルタが必要で未ダウンロードの場合は行わない)
        		if ( !( mData.items.get(position).isDownloadedFilter == true && bFilterDl == false ) ) {
	        		// 通常フレーム
	        		if ( mData.items.get(position).isDownloadedFrame == true
	        				&& !"frame_none".equals(  mData.items.get(position).frame ) ) {
	                    // When a frame is flagged and is not "frame_none", its file's existence
	                    // overrides the filter result. For example, frame "f1" on a non-square set
	                    // checks .FR/full_f1.png.
	                    final String TYPE_PNG = ".png";
                		String thumpData = mData.items.get(position).frame + TYPE_PNG;
                		if ( !bSquare ) {
                			// フルサイズ画像
                			thumpData =	"full_" + thumpData;
                		}
                		File targetfile = new File(Environment.getExternalStorageDirectory().getPath() + "/CUNPIC/.FR/" + thumpData );
                		// ダウンロードファイルが存在するか
                		if ( targetfile.exists() ) {
                			bRet = true;
                		} else {
                			bRet = false;
                		}
        		}

        		}

        	}
            // bRet stays false when no required file was found or the type matched no branch, so
            // the long-tap bar is shown.
            if ( bRet == false ) {
                newImageView.setVisibility(View.VISIBLE);
                try {
                    newImageView.setImageResource(R.drawable.ic_longtapbar_tpl);
                } catch ( OutOfMemoryError e ) {
                    System.gc();
                    newImageView.setVisibility(View.GONE);
                    newImageView.setImageResource(0);
                }
            } else {
                newImageView.setVisibility(View.GONE);
                newImageView.setImageResource(0);
            }

        } else {
            // Setting resource 0 clears any icon left on a reused cell.
            newImageView.setVisibility(View.GONE);
            newImageView.setImageResource(0);
        }

        /* 各アイテムの名前を表示 */
        if ( mData.items != null && mData.items.get(position) != null ) {
            // When the item is null the name is left as it was, so a reused cell can keep an
            // earlier name.
            nameView.setText(mData.items.get(position).name);
        }

        /* 各アイテムの選択表示 */
        if (mSelectedItemIndex == position) {
            // The bound view is remembered so that selectItem and clearSelection can remove the
            // badge later without rebinding.
            imageView.setImageDrawable(mOnBadgeDrawable);
            mSelectedView = imageView;
        } else {
            imageView.setImageDrawable(null);
        }

        return convertView;
    }

    /**
     * Returns null for id 0; otherwise it decodes a bundled resource with purgeable options and an
     * optional subsampling factor.
     */
    private Bitmap loadBitmap( Resources rsrc, int id, int sampling ) {
    	Bitmap bm = null;

    	if ( id == 0 ) {
	    	bm = null;
    	} else {
	    	BitmapFactory.Options options = new BitmapFactory.Options();
	    	options.inPurgeable = true;
	    	options.inInputShareable = true;
	    	options.inJustDecodeBounds = false;
			if ( sampling > 0 ) {
				options.inSampleSize = sampling;
			}
	    	// API 13 and later use RGB_565; older versions use ARGB_4444. Both use half the memory
	    	// per pixel of ARGB_8888.
	    	if (Build.VERSION.SDK_INT >= 13) {
	    	    options.inPreferredConfig = Bitmap.Config.RGB_565;
	    	} else {
	    	    options.inPreferredConfig = Bitmap.Config.ARGB_4444;
	    	}
	        try {
			    bm = BitmapFactory.decodeResource(rsrc,id, options);
	        } catch ( OutOfMemoryError e ) {
	            System.gc();
			    // A second OutOfMemoryError is not caught here and passes up to the caller.
			    bm = BitmapFactory.decodeResource(rsrc,id, options);
	        }
    	}
    	return bm;
    }
    @Override
    public final int getCount() {
        // Reports 0 rows while the set has no item list.
        int nCount=0;
        //nullの可能性を考慮
        if(mData.items != null){
            nCount=mData.items.size();
        }
        return nCount;
    }

    @Override
    public final CatalogItem getItem(int position) {
    	// Returns null while the set has no item list.
    	CatalogItem ci = null;
        //nullの可能性を考慮
        if(mData.items != null){
        	ci = mData.items.get(position);
        }
        return ci;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the row that is already selected does nothing. This method never changes the
        // selection itself; it only reports the view, position, type and item.
        if (mSelectedItemIndex != position) {
            if (mSelectionChangedListener != null) {
                mSelectionChangedListener.onItemSelected(view, position, mData.type,
                		mData.items.get(position));
            }
        }
    }

    /**
     * 選択するアイテムのindexを直接設定できる.
     * 
     * @param selectedItemIndex 選択するアイテムのindex
     */
    public final void setSelectedItemIndex(int selectedItemIndex) {
        // The rebind moves the badge, because getView compares each position with
        // mSelectedItemIndex.
        mSelectedItemIndex = selectedItemIndex;
        notifyDataSetChanged();
    }

    /**
     * 位置を指定してそこのアイテムに関して選択状態にする.
     * 
     * @param v 選択するアイテム
     * @param position 選択するアイテムのindex
     */
    public final void selectItem(final View v, final int position) {
        // 選択しているアイテムを一つ解除する
        if (-1 != mSelectedItemIndex && null != mSelectedView) {
            // The old badge is removed directly on the remembered view, without
            // notifyDataSetChanged.
            mSelectedView.setImageDrawable(null);
        }

        // 選択位置を新規のものに更新する
        mSelectedItemIndex = position;
        // If v is null or has no thumbnail image, the index still changes but mSelectedView keeps
        // the previous view.
        if (null != v && null != v.findViewById(R.id.thumbnail_img)) {
            mSelectedView = (ImageView)v.findViewById(R.id.thumbnail_img);
            mSelectedView.setImageDrawable(mOnBadgeDrawable);
        }
    }

    /**
     * アイテムの選択状態を解除
     */
    public final void clearSelection() {
        // 選択しているアイテムを一つ解除する
        if (-1 != mSelectedItemIndex && null != mSelectedView) {
            // Both fields are reset, so getView draws no badge until a new selection is made.
            mSelectedView.setImageDrawable(null);
        }
        mSelectedItemIndex = -1;
        mSelectedView = null;
    }
    
    /**
     * データセットへのアイテムの追加
     * @param item 新しく追加するデータ
     */
    public final void add(final CatalogItem item) {
    	// Notifies immediately; the two-argument form lets a caller add several items and notify
    	// once.
    	add(item, true);
    }
    /**
     * データセットへのアイテムの追加
     * @param item 新しく追加するデータ
     * @param notifyFlg ダイレクトにnotifyするか
     */
    public final void add(final CatalogItem item, final boolean notifyFlg) {
        // The item list is created on first use, so adding to a set loaded without items works.
        synchronized(mLock) {
            if (mData.items == null) {
                mData.items = new ArrayList<CatalogItem>();
            }
            mData.items.add(item);
            if (notifyFlg) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * データセットへの複数アイテムの追加
     * @param items 新しく追加するデータリスト
     */
    public final void addList(final List<CatalogItem> items) {
    	// Notifies immediately after appending the whole list.
    	addList(items, true);
    }
    /**
     * データセットへの複数アイテムの追加
     * @param items 新しく追加するデータリスト
     * @param notifyFlg ダイレクトにnotifyするか
     */
    public final void addList(final List<CatalogItem> items, final boolean notifyFlg) {
        synchronized(mLock) {
            if (mData.items == null) {
                mData.items = new ArrayList<CatalogItem>();
            }
            // Items are appended in the given order after the existing ones.
            mData.items.addAll(items);
            if (notifyFlg) {
                notifyDataSetChanged();
            }
        }
    }
}

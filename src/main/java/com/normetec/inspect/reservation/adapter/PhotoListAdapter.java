/*
 * Binds a list of photo items to rows that show a description, a camera icon, a photo loaded by
 * Picasso and a close icon. It sends taps on those views back to an optional PhotoActionListener,
 * keyed by row position. getView sets each row's visibilities from the item's image source and
 * type code, and reuses a PhotoRowHolder kept in the row's tag. A tap on the close icon opens a
 * confirm dialog, and onDeleteClick is reached only through the DeleteConfirmListener handed to
 * that dialog. The listener field is read when a tap happens, so it can be set after rows are
 * built.
 */
package com.normetec.inspect.reservation.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.normetec.inspect.reservation.R;
import com.normetec.inspect.reservation.model.AdPhotoData;
import com.normetec.inspect.reservation.util.DialogUtils;

import java.util.List;

public class PhotoListAdapter extends ArrayAdapter<AdPhotoData.AdPhotoListItems> {
    /**
     * Null until setListener is called. Each of the three tap handlers checks it first, so with it
     * null taps do nothing and no delete dialog appears.
     */
    PhotoActionListener listener;

    /**
     * Each callback gets the adapter position, which is also the index passed to getItem for that
     * row.
     */
    public interface PhotoActionListener {
        void onCameraClick(int position);

        void onPhotoClick(int position);

        void onDeleteClick(int position);
    }

    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }

    private Context context;

    public PhotoListAdapter(Context context, List<AdPhotoData.AdPhotoListItems> types) {
        super(context, 0, types);
        this.context = context;
        LayoutInflater.from(context);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so rows can't be told apart by id; the listener callbacks get
        // positions instead.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AdPhotoData.AdPhotoListItems items = getItem(position);
        PhotoRowHolder holder = null;
        // Only a newly inflated row runs findViewById; a recycled row brings its holder back
        // through the tag. Because of that reuse, each of the three image views gets its
        // visibility set on every call, so the previous item's state can't leak into this row.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.ad_photo_list_row, null);
            holder = new PhotoRowHolder();

            holder.descView = (TextView) convertView.findViewById(R.id.grid_item_label);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.image_close1);
            holder.cameraView = (ImageView) convertView.findViewById(R.id.grid_item_image1);
            holder.photoView = (ImageView) convertView.findViewById(R.id.grid_item_image_view);
            convertView.setTag(holder);
        } else {
            holder = (PhotoRowHolder) convertView.getTag();
        }

        holder.descView.setText(items.getPhotodesc());

        // Order matters here. This block sets visibility from the image source and the type code,
        // then the image-source, PHOTO03 and claim checks below override closeButton, photoView
        // and cameraView.
        if (TextUtils.isEmpty(items.getImgSrc())) {
            holder.photoView.setVisibility(View.GONE);
            // This check ignores case, so "photo01" also counts. With an empty source, a PHOTO01
            // item shows the camera icon and any other type hides it.
            if ("PHOTO01".equalsIgnoreCase(items.getPhototypecd())) {
                holder.cameraView.setVisibility(View.VISIBLE);
                holder.cameraView.setImageResource(R.drawable.camera_g);
            } else {
                holder.cameraView.setVisibility(View.GONE);
            }
        } else {
            if ("PHOTO01".equalsIgnoreCase(items.getPhototypecd())) {
                holder.closeButton.setVisibility(View.VISIBLE);
            } else {
                holder.closeButton.setVisibility(View.GONE);
            }

            holder.cameraView.setVisibility(View.GONE);
            holder.photoView.setVisibility(View.VISIBLE);
        }


        // Runs for every row, shown or not, so a recycled photoView always gets a request for the
        // current item's source.
        Picasso.get()
                .load(items.getImgSrc())
                .into(holder.photoView);

        // This overrides the type-based choice above. For example, a PHOTO02 item with a non-empty
        // source first had its close icon hidden, and here it becomes visible again.
        if (items.getImgSrc() != null && !items.getImgSrc().isEmpty()) {
            holder.closeButton.setVisibility(View.VISIBLE);
        } else {
            holder.closeButton.setVisibility(View.GONE);
        }

        // Case-sensitive, unlike the PHOTO01 checks. PHOTO03 tests photoViewPath, not imgSrc, so
        // an item with an image source but no path still hides the photo and shows the camera
        // icon.
        if ("PHOTO03".equals(items.getPhototypecd())) {
            if (items.getPhotoViewPath() != null && !"".equals(items.getPhotoViewPath())) {
                holder.photoView.setVisibility(View.VISIBLE);
            } else {
                holder.photoView.setVisibility(View.GONE);
                holder.cameraView.setVisibility(View.VISIBLE);
                holder.cameraView.setImageResource(R.drawable.camera_g);
            }
        }

        //클레임 이미지 카메라 아이콘 설정
        if ("claim".equals(items.getPhototypecd())) {
            // With no source, the camera view is shown but no drawable is set here, so it shows
            // whatever image it already had.
            if (items.getImgSrc() != null && !"".equals(items.getImgSrc())) {
                holder.photoView.setVisibility(View.VISIBLE);
            } else {
                holder.photoView.setVisibility(View.GONE);
                holder.cameraView.setVisibility(View.VISIBLE);
            }
        }

        // All three listeners are replaced on every bind, so a recycled row reports its current
        // position and not the one it was built for.
        holder.closeButton.setOnClickListener(new DeleteClickListener(this, position));

        holder.cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCameraClick(position);
                }
            }
        });

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPhotoClick(position);
                }
            }
        });

        return convertView;
    }

    class PhotoRowHolder {
        TextView descView;
        ImageView closeButton;
        ImageView cameraView;
        ImageView photoView;
    }

    /**
     * Keeps the adapter and the row position captured at bind time.
     */
    class DeleteClickListener implements View.OnClickListener {
        final PhotoListAdapter adapter;
        final int position;

        DeleteClickListener(PhotoListAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        public void onClick(View v) {
            //삭제 확인 팝업
            if (adapter.listener != null) {
                // The second listener does nothing. DeleteConfirmListener carries this object so
                // it can reach the adapter and the position.
                DialogUtils.showConfirm(v.getContext(),
                        "",
                        "선택한 사진을 삭제 하시겠습니까?",
                        new DeleteConfirmListener(this),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
        }

        class DeleteConfirmListener implements DialogInterface.OnClickListener {
            final DeleteClickListener owner;

            DeleteConfirmListener(DeleteClickListener owner) {
                this.owner = owner;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the listener again without a null check; it was non-null when the dialog
                // opened.
                owner.adapter.listener.onDeleteClick(owner.position);
            }
        }
    }
}

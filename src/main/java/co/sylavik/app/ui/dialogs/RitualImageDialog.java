/*
 * Shows a two-column grid of ritual background images grouped under section headers and reports
 * the user's choice. The constructor walks the backgrounds list once to build the sections, record
 * where headers sit in the grid and mark the starting selection. An ImageAdapter draws the images,
 * and a SectionedGridRecyclerViewAdapter wraps it to insert the headers. Taps are mapped from grid
 * positions back to list indices, and locked images are reported instead of chosen. The
 * backgrounds list is shared, and its entries' selected and locked flags change in place.
 */
package co.sylavik.app.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.ui.adapters.SectionedGridRecyclerViewAdapter;
import co.sylavik.app.ui.adapters.helper.RecyclerItemClickListener;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.mvp.createritual.model.RitualBackgroundData;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class RitualImageDialog extends AlertDialog implements DialogInterface.OnClickListener {

    private final OnImageChangedListener listener;

    /**
     * Starts as the caller's id and is replaced by the image of each unlocked entry that is
     * tapped; OK reports whatever it holds at that moment.
     */
    private String selectedImageId;
    private final List<RitualBackgroundData> backgrounds;

    private ImageAdapter imageAdapter;
    private final SectionedGridRecyclerViewAdapter gridAdapter;
    private final int cancelButtonColor;
    private final int setButtonColor;
    /**
     * Grid positions taken by headers, in the combined numbering of headers and images. Taps at
     * these positions are ignored.
     */
    private ArrayList<Integer> sectionHeaderPositions = new ArrayList<>();

    /**
     * onImageChanged receives the image value of the chosen entry. onLockedImageSelected is called
     * with no arguments when a locked entry is tapped.
     */
    public interface OnImageChangedListener {

        void onImageChanged(String imageId);

        void onLockedImageSelected();
    }

    public RitualImageDialog(Context context, Picasso picasso, String selectedImageId, List<RitualBackgroundData> backgrounds, OnImageChangedListener listener) {
        super(context);
        this.selectedImageId = selectedImageId;
        this.backgrounds = backgrounds;

        View view = View.inflate(context, R.layout.dialog_ritual_image, null);
        final RecyclerView gridView = (RecyclerView) view.findViewById(R.id.ritualImageGrid);
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        gridView.setLayoutManager(layoutManager);
        gridView.setHasFixedSize(true);

        RecyclerItemClickListener.OnItemClickListener itemClickListener = new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public final void onItemClick(int i) {
                // Header positions have no entry in backgrounds, so taps there return at once.
                if (sectionHeaderPositions.contains(i)) {
                    return;
                }
                // toDataPosition turns a grid position into a backgrounds index. toAdapterPosition
                // does the reverse when rows are refreshed below.
                int adapterPosition = gridAdapter.toDataPosition(i);
                RitualBackgroundData background = backgrounds.get(adapterPosition);
                // A locked entry changes nothing: the selection and selectedImageId stay as they
                // were.
                if (background.locked) {
                    RitualImageDialog.this.listener.onLockedImageSelected();
                    return;
                }
                RitualImageDialog.this.selectedImageId = background.image;
                // Clears every other selected entry and refreshes only the rows whose flag
                // changed, so one entry stays selected after a tap.
                for (int index = 0; index < backgrounds.size(); index++) {
                    if (backgrounds.get(index).selected && index != adapterPosition) {
                        backgrounds.get(index).selected = false;
                        gridAdapter.notifyItemChanged(gridAdapter.toAdapterPosition(index));
                    }
                }
                // Tapping the entry that is already selected triggers no refresh.
                if (!background.selected) {
                    background.selected = true;
                    gridAdapter.notifyItemChanged(gridAdapter.toAdapterPosition(adapterPosition));
                }
            }
        };

        gridView.addOnItemTouchListener(new RecyclerItemClickListener(context, gridView, itemClickListener));
        List<SectionedGridRecyclerViewAdapter.Section> sections = new ArrayList<>();

        // sectionedPosition counts items and headers, listPosition counts items only
        int sectionedPosition = 0, listPosition = 0, lastType = -1;
        Iterator<RitualBackgroundData> iterator = backgrounds.iterator();
        while (iterator.hasNext()) {
            RitualBackgroundData background = iterator.next();
            sectionedPosition++;
            // A header starts wherever the type differs from the previous entry's, and after each
            // pass sectionedPosition is the entry's own grid position. Example with types A, A, B:
            // the first entry puts a header at 0 and takes 1, the second takes 2, and the third
            // raises the count to 3, records a header there and takes 4.
            if (lastType != background.type.ordinal()) {
                int nextSectionedPosition;
                // For the first entry the header takes position 0, so the entry lands at 1. Later
                // headers take the current position and push the entry one further.
                if (lastType == -1) {
                    nextSectionedPosition = sectionedPosition;
                    sectionedPosition = 0;
                } else {
                    nextSectionedPosition = sectionedPosition + 1;
                }
                sectionHeaderPositions.add(sectionedPosition);
                // Any type other than the three cases below leaves the name null.
                String sectionName = null;
                switch (background.type) {

                    case COLOR:
                        sectionName = context.getString(R.string.ritual_image_simple_color_section);
                        break;
                    case DEFAULT:
                        sectionName = context.getString(R.string.ritual_image_default_section);
                        break;
                    case CLASSIC:
                        sectionName = context.getString(R.string.ritual_image_classic_section);
                        break;
                    default:
                        break;
                }
                // Sections are keyed by listPosition, the backgrounds index of the section's first
                // entry, not by grid position; for A, A, B that gives (0, A) and (2, B).
                sections.add(new SectionedGridRecyclerViewAdapter.Section(listPosition, sectionName));
                lastType = background.type.ordinal();
                sectionedPosition = nextSectionedPosition;
            }
            listPosition++;
            // Every entry whose image equals the starting id is marked; a null id matches none.
            if (background.image.equals(selectedImageId)) {

                background.selected = true;
            }
        }

        // The image adapter works on the same list, so the flag changes made by taps show once
        // rows are rebound.
        imageAdapter = new ImageAdapter(context, backgrounds, picasso);
        // toArray fills this array because its size matches the list.
        SectionedGridRecyclerViewAdapter.Section[] dummy = new SectionedGridRecyclerViewAdapter.Section[sections.size()];

        gridAdapter =
                new SectionedGridRecyclerViewAdapter(context, gridView, imageAdapter);
        gridAdapter.setSections(sections.toArray(dummy));

        gridView.setAdapter(gridAdapter);

        // listener is only read when a tap or button click happens, so assigning it after the
        // click handler is built is enough.
        this.listener = listener;

        this.setButtonColor = ContextCompat.getColor(context, R.color.theme_color_accent);
        this.cancelButtonColor = ContextCompat.getColor(context, R.color.black);

        setView(view);

        // Both buttons go to onClick below, which closes the dialog for either one.
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), this);

        setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                // Colors are set on show because getButton returns the buttons only after the
                // dialog has been shown.
                getButton(BUTTON_POSITIVE).setTextColor(setButtonColor);
                getButton(BUTTON_NEGATIVE).setTextColor(cancelButtonColor);
            }
        });

    }

    /**
     * Unlocks every entry in place; set writes back the same object. The wrapped image adapter is
     * then notified that its whole data set changed.
     */
    public final void clearLockedStates() {
        ListIterator<RitualBackgroundData> iterator = backgrounds.listIterator();
        while (iterator.hasNext()) {
            RitualBackgroundData next = iterator.next();
            if (next.locked) {
                next.locked = false;
            }
            iterator.set(next);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Cancel, or OK with no listener, only closes the dialog. OK reports the starting id if no
        // unlocked entry was tapped.
        if (which == BUTTON_POSITIVE && listener != null) {
            listener.onImageChanged(selectedImageId);
        }

        dismiss();
    }

    /**
     * Draws one row per backgrounds entry with no headers, so positions here are list indices.
     */
    static class ImageAdapter extends RecyclerView.Adapter {

        private final List<RitualBackgroundData> backgrounds;
        private final Picasso picasso;
        private final Context context;

        ImageAdapter(Context pContext, List<RitualBackgroundData> backgrounds, Picasso picasso) {
            this.backgrounds = backgrounds;
            this.picasso = picasso;
            this.context = pContext;
        }

        @Override
        public final int getItemCount() {
            return backgrounds.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            boolean requiresPicassoUpdate = false;
            RitualBackgroundData background = backgrounds.get(position);

            // The image is reloaded only when the holder is new or held a different image, so
            // rebinding a row after a selection change keeps its loaded image.
            if (holder.background == null || !holder.background.image.equals(background.image)) {
                requiresPicassoUpdate = true;
            }
            holder.background = background;

            // Locked wins over selected: a locked entry shows the lock icon over a half-black
            // shade even if it is marked selected.
            if (background.locked) {
                ViewUtils.setBackground(holder.viewShader, new ColorDrawable(holder.context.getResources().getColor(R.color.black_50pc)));
                holder.viewShader.setVisibility(View.VISIBLE);

                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setImageResource(R.drawable.ic_locked_feature);
            } else if (background.selected) {
                // The selected state keeps whatever background the shade already has and shows the
                // white tick.
                holder.viewShader.setVisibility(View.VISIBLE);

                holder.checkIcon.setImageResource(R.drawable.tick_white);
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space of both views in the row layout.
                holder.viewShader.setVisibility(View.INVISIBLE);
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            if (requiresPicassoUpdate) {
                // fit scales the image to the view's size, and centerCrop fills the view by
                // cropping. The holder is the request tag, and no callback is passed.
                RequestCreator requestCreator = holder.picasso.load(background.image);
                requestCreator.fit();
                requestCreator.centerCrop().tag(holder).into(holder.imageView, null);
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_ritual_image, parent, false);
            return new ViewHolder(view, picasso, context);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.imageView)
            ImageView imageView;

            @BindView(R.id.checkIcon)
            ImageView checkIcon;

            @BindView(R.id.viewShader)
            View viewShader;

            /**
             * The last entry bound into this holder, compared in onBindViewHolder to skip
             * reloading the same image.
             */
            RitualBackgroundData background;

            Picasso picasso;
            Context context;

            public ViewHolder(View itemView, Picasso picasso, Context context) {
                super(itemView);
                this.picasso = picasso;
                this.context = context;
                // Fills the three annotated views through the generated ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}

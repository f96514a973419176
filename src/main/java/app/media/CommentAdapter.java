/*
 * Lists comments in a RecyclerView, showing each poster's circular avatar, first name and comment
 * text. Comment text that passes isBase64 is decoded and shown as UTF-8, and anything else is
 * shown as stored. setComments replaces the list and refreshes the whole view. It must run before
 * the RecyclerView asks for a count, because the list starts null.
 */
package app.media;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bravitor.R;
import com.bravitor.activities.HomePage;
import com.bravitor.activities.MyPlayer;
import com.bravitor.utilities.MessageUtils;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private List<MyPlayer.CommentItem> comments;
    private Context context;

    public CommentAdapter(Context context){
        this.context = context;
    }

    /**
     * True when Base64.decode accepts the text and it decodes to valid UTF-8 without control
     * characters other than white space, as posted comments do. Plain words made only of base64
     * characters, such as "abcd" or "Nice", fail one of the two and are shown as written.
     */
    private boolean isBase64(String base64) {
        try {
            // The decoder from newDecoder throws on malformed UTF-8 instead of substituting
            // characters, which sends bad byte sequences to the catch. Base64.decode throws
            // IllegalArgumentException on bad padding.
            String text = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(Base64.decode(base64, Base64.DEFAULT))).toString();
            // Matches any control character that is not white space, so decoded text containing
            // tabs or newlines still counts as base64.
            return !text.matches("(?s).*[\\p{Cntrl}&&[^\\s]].*");
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public long getItemId(int position){
        // The id is the position itself, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder commentViewHolder, int position) {
        final MyPlayer.CommentItem comment = comments.get(position);

        DrawableTypeRequest<String> photo = Glide.with(context).load(comment.getPhotoUrl());
        photo.error(R.drawable.err_profile);
        photo.placeholder(R.drawable.err_profile);
        // A copy at a tenth of full size shows first while the full avatar loads. err_profile
        // shows both during the wait and on failure.
        photo.bitmapTransform(new HomePage.CircleTransform(context));
        photo.thumbnail(0.1f);
        photo.diskCacheStrategy(DiskCacheStrategy.ALL);
        photo.skipMemoryCache(true);
        photo.into(commentViewHolder.avatarView);

        commentViewHolder.userName.setText(comment.getFirstName());
        // Reset on every bind so a recycled row starts white.
        commentViewHolder.commentContainer.setBackgroundColor(Color.WHITE);
        if (isBase64(comment.getComment())) {
            // Decodes a second time here, because isBase64 returns only a yes or no answer.
            byte[] data = Base64.decode(comment.getComment(), Base64.DEFAULT);
            try {
                String text = new String(data, "UTF-8");
                commentViewHolder.commentText.setText(text);
            } catch (UnsupportedEncodingException e) {
                commentViewHolder.commentText.setText(comment.getComment());
            }
        } else {
            commentViewHolder.commentText.setText(comment.getComment());
        }

        // The raw, still-encoded text goes to MessageUtils.logError on every bind.
        MessageUtils.logError(comment.getComment());
    }

    public void setComments(List<MyPlayer.CommentItem> comments) {
        this.comments = comments;
        this.notifyDataSetChanged();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.comment_list, viewGroup, false);
        return new CommentViewHolder(itemView);
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private EmojiconTextView commentText;
        private TextView userName;
        private RelativeLayout commentContainer;

        public CommentViewHolder(View view) {
            super(view);

            avatarView = (ImageView) view.findViewById(R.id.commentImg);
            commentText = (EmojiconTextView) view.findViewById(R.id.commentTxt);
            userName = (TextView) view.findViewById(R.id.cmtUser);
            commentContainer = (RelativeLayout) view.findViewById(R.id.commentList);
        }
    }
}

/*
 * Feeds a list view with comment rows from a plain array of SnapComment objects. Each row shows
 * user name, reformatted date, HTML-rendered text and an avatar slot. Recycled rows are tracked in
 * pendingTasks, which maps a row's hash code to a soft reference to its background task. A row's
 * old task is cancelled before the row is reused, and a new task starts for each bind.
 * parseDateFormat, displayDateFormat, comments and activity must all be set before the list asks
 * for views.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.bravazo.skyfolio.CommentsActivity;
import com.bravazo.skyfolio.R;
import com.bravazo.skyfolio.data.SnapComment;
import com.bravazo.skyfolio.operations.ImageRepository;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

//*****************************************************
//
// Comments Adaper
//
//*****************************************************
public final class CommentsAdapter extends BaseAdapter
{
	/**
	 * Must be non-null before getCount runs. Each element is cast to SnapComment in getView.
	 */
	public Object[]				comments;
	public ImageRepository		operationsHelper;
	public CommentsActivity				activity;
	/**
	 * Keyed by row hashCode (autoboxed Integer). Each value is a SoftReference to the task bound
	 * to that row, so the collector may clear an entry's task.
	 */
	public HashMap					pendingTasks;

	public SimpleDateFormat		parseDateFormat;
	public DateFormat				displayDateFormat;

	//*****************************************************
	//
	// Base Adaper implementation
	//
	//***************************************************** 
	@Override
	public final int getCount()
	{
		return comments.length;
	}
	
	@Override
	public final Object getItem(int position)
	{
		return comments[position];
	}

	@Override
	public final long getItemId(int position)
	{
		// The id comes from the comment's hashCode, so it is unique only as far as those hash
		// codes are.
		return comments[position].hashCode();
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
   		View row = convertView;
   		HashMap tasks = pendingTasks;
 		CommentsActivity act = activity;

 		if (row == null)
 		{
 			LayoutInflater inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 			row = inflater.inflate(R.layout.comment, null);
       	}
       	else
       	{
       		// cancel a task still bound to this recycled row
       		SoftReference temp = (SoftReference)tasks.remove(row.hashCode());
       		if (temp != null)
       		{
       			ImageLoadTask task = (ImageLoadTask)temp.get();
       			if (task != null)
       			{
       				task.cancel(false);
       			}
       		}
      	}

 		// The row's view id is reset to its current position on every bind, including reuse.
 		row.setId(position);

 		TextView userName = (TextView)row.findViewById(R.id.comment_user);
 		userName.setTextColor(act.getResources().getColor(R.color.shared_ui_primary_text));

 		TextView commentDate = (TextView)row.findViewById(R.id.comment_date);
 		commentDate.setTextColor(act.getResources().getColor(R.color.shared_ui_primary_text));

 		TextView commentText = (TextView)row.findViewById(R.id.comment_text);

		SnapComment comment = (SnapComment)comments[position];
		userName.setText(comment.m_user);
		try
		{
			// A date that fails to parse is logged, and the date text is then cleared.
			Date temp = parseDateFormat.parse(comment.m_date);
			commentDate.setText(displayDateFormat.format(temp));
		}
		catch (Throwable e) {e.printStackTrace(); commentDate.setText("");}

		String commentString = comment.m_text;
		// Null text clears the text view.
		if (commentString != null)
		{
			// Raw newlines would be lost when the text is parsed as HTML, so each one becomes a
			// <br/> tag first.
			commentString = commentString.replaceAll("\n", "<br/>");
			commentText.setText(Html.fromHtml(commentString, new HtmlTagHandler(), null), BufferType.SPANNABLE);
			// LinkMovementMethod lets links produced from the HTML respond to taps.
			commentText.setMovementMethod(LinkMovementMethod.getInstance());
		}
		else
		{
			commentText.setText("");
		}
		
		ImageView thumb = (ImageView)row.findViewById(R.id.comment_avatar);
		// Clearing the bitmap keeps a recycled row from showing the previous comment's avatar
		// until the new load finishes.
		thumb.setImageBitmap(null);
		thumb.setOnClickListener(new ActionClickListener(this, comment, (byte)1));

		CancellableTask task = new FallbackHandler2();
		// put returns any earlier task under the same key. For a recycled row that entry was
		// already removed above, so this is normally null there.
		SoftReference temp = (SoftReference)tasks.put(row.hashCode(), new SoftReference(task));
       	if (temp != null )
       	{
       		ImageLoadTask oldTask = (ImageLoadTask)temp.get();
       		if (oldTask != null)
       		{
       			oldTask.cancel(false);
       		}
       	}
       	task.execute();

		return row;
	}
}

package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.talsalix.travel.ui.FApplication;
import com.talsalix.travel.ui.R;
import com.talsalix.travel.ui.weight.FTextView;

import app.response.QaItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for question-and-answer rows. The caller fills questions directly, and getCount
 * follows its size.
 */
public class QuestionAdapter extends BaseAdapter {

	public List<QaItem> questions = new ArrayList<QaItem>();

	Context context;

	LayoutInflater inflater;

	ImageLoader imageLoader;

	public QuestionAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = FApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		QuestionHolder holder;
		if (convertView == null) {
			holder = new QuestionHolder();
			convertView = inflater.inflate(R.layout.pro_question_item, null);
			holder.titleView = (FTextView) convertView.findViewById(R.id.qa_title);
			holder.answerView = (FTextView) convertView.findViewById(R.id.qa_answer);
			convertView.setTag(holder);
		} else {
			holder = (QuestionHolder) convertView.getTag();
		}
		holder.bind(questions.get(position));
		return convertView;
	}

	class QuestionHolder {

		FTextView titleView;

		FTextView answerView;

		/**
		 * The title depends on which field is present. If userName is empty and mobile empty or
		 * shorter than eleven characters, the title is the question alone. question and answer are
		 * trimmed, so both must be non-null.
		 */
		public void bind(final QaItem item) {
			StringBuffer sb = new StringBuffer();
			if (!AppUtils.isEmptyString(item.userName)) {
				sb.append(item.userName.trim()).append(":").append(item.question.trim());
				titleView.setText(sb.toString());
			} else if (!AppUtils.isEmptyString(item.mobile) && item.mobile.length() >= 11) {
				// Keeps the first three and the ninth to eleventh characters with five stars
				// between: eleven digits become three digits, five stars, three digits.
				titleView.setText(item.mobile.substring(0, 3) + "*****" + item.mobile.substring(8, 11) + ":" + item.question);
			} else {
				titleView.setText(item.question);
			}
			answerView.setText("放假回复：" + item.answer.trim());
		}

	}

}

package cn.ixtanix.view.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import unnamed.LenevoViewHolder;

/**
 * Adapter over a list of strings, one row per entry, with each item id equal to its position. A
 * row is inflated only when no view is offered for reuse, and its holder is kept in the view's
 * tag.
 */
public class SearchFragment$LenevoAdapter
  extends BaseAdapter
{
  final SearchFragment fragment;
  private Context context;
  private List<String> items;
  
  public SearchFragment$LenevoAdapter(SearchFragment fragment, Context context, List items)
  {
    this.fragment = fragment;
    this.context = context;
    this.items = items;
  }
  
  @Override
  public int getCount()
  {
    return this.items.size();
  }
  
  @Override
  public Object getItem(int arg0)
  {
    return this.items.get(arg0);
  }
  
  @Override
  public long getItemId(int arg0)
  {
    return arg0;
  }
  
  @Override
  public View getView(int arg0, View arg1, ViewGroup arg2)
  {
    LenevoViewHolder viewHolder = null;
    if (arg1 == null)
    {
      arg1 = LayoutInflater.from(this.context).inflate(2130903069, null);
      viewHolder = new LenevoViewHolder(this);
      arg1.setTag(viewHolder);
      viewHolder.textView = ((TextView)arg1.findViewById(2131165351));
    }
    else
    {
      viewHolder = (LenevoViewHolder)arg1.getTag();
    }
    // The text is set on both paths, so a reused row never shows its previous entry.
    viewHolder.textView.setText(this.items.get(arg0));
    return arg1;
  }
}

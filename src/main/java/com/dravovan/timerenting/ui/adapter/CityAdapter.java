/*
 * Backs a city ListView and builds a letter index for it. The constructor walks the cities from
 * last to first and maps each letter to its position plus one, so every letter ends up pointing at
 * its first city, shifted by one row. getView shows a city's letter only when that entry points at
 * the city itself. Taps on a city name pass the city's list position to the listener.
 */
package com.dravovan.timerenting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovan.timerenting.R;
import com.dravovan.timerenting.model.home.CityCompareInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * City list sorted by letter; the first city of each letter shows the letter above it.
 */
public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<CityCompareInfo.DataBean.AllCityBean> citys;
    private clickListener listener;
    /**
     * Its values are already shifted by one. It is built once in the constructor, so later changes
     * to the list are not indexed.
     */
    private Map<String, Integer> cityMap = new HashMap<>();

    public interface clickListener {
        void click(int position);
    }

    public CityAdapter(Context context, List<CityCompareInfo.DataBean.AllCityBean> citys, clickListener listener) {
        this.context = context;
        this.citys = citys;
        this.listener = listener;
        // Walking backwards lets earlier cities overwrite later ones; for example, cities A, A, B
        // map A to 1 and B to 3.
        for (int i = citys.size() - 1; i >= 0; i--) {
            // List rows: SelectCityActivity shows one header row (current and hot cities) above the cities.
            cityMap.put(citys.get(i).getLetter(), i + 1);
        }
    }

    /**
     * Letter -> list row of its first city.
     */
    public Map<String, Integer> getCityMap() {
        return cityMap;
    }

    @Override
    public int getCount() {
        return citys.size();
    }

    @Override
    public Object getItem(int position) {
        return citys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
        }
        TextView tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_city_name);
        String letter = citys.get(position).getLetter();
        tvLetter.setText(letter);
        // Adds one to the position to match the shift; with A mapped to 1, the city at position 0
        // shows A and the city at position 1 does not.
        tvLetter.setVisibility(cityMap.get(letter) == position + 1 ? View.VISIBLE : View.GONE);
        tvName.setText(citys.get(position).getArea());
        // A new listener is set on every bind, so a recycled row reports its current position and
        // not the one it had before.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name text reacts to taps, not the letter header above it.
                listener.click(position);
            }
        });
        return convertView;
    }
}

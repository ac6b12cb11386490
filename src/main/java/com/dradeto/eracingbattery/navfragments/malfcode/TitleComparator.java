package com.dradeto.eracingbattery.navfragments.malfcode;

import java.util.Arrays;
import java.util.Comparator;

public final class TitleComparator implements Comparator<MalfCodeAdapter.MalfCodeItem>
{
	@Override
	public final int compare(MalfCodeAdapter.MalfCodeItem o1, MalfCodeAdapter.MalfCodeItem o2)
	{
		// 依標題字串的自然順序排序
		String[] strs = new String[] { o1.title, o2.title };
		Arrays.sort(strs);
		// Never returns 0. Equal titles give -1, so o1 is ordered first.
		return strs[0].equals(o1.title) ? -1 : 1;
	}
}

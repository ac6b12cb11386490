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
		// Equal titles give 0, so compare(a, b) and compare(b, a) agree as sorting requires.
		if (strs[0].equals(strs[1])) return 0;
		return strs[0].equals(o1.title) ? -1 : 1;
	}
}

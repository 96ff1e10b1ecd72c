/*
 * Turnover figures held as plain fields: order amount, order count and credited amount, each for
 * all time and for today.
 */
package unnamed;

public class TurnoverStats extends BaseSerializable2
{
	/**
	 * 订单总金额
	 *
	 */
	public double ordermoney_total;
	/**
	 * 订单总数量
	 *
	 */
	public int  ordernum_total;
	
	/**
	 * 入账总额
	 */
	public double  money_total;
	
	/**
	 * 今日订单总金额
	 *
	 */
	public double ordermoney_today;
	/**
	 * 今日订单总数量
	 *
	 */
	public int  ordernum_today;
	
	/**
	 * 今日入账总金额
	 *
	 */
	public double money_today;
}

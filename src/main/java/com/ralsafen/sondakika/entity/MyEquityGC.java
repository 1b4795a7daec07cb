/*
 * Holds one equity record as a mutable set of values: many nullable Double figures, several String
 * labels, one String array and one Boolean flag. Each value is read and written only through its
 * own public getter and setter. No constructor is declared, so the implicit no-argument one
 * creates an instance with every field null, and callers fill it in with setter calls in any
 * order. No method reads a second field or derives one value from another, so whoever sets related
 * figures, such as a ratio and the amounts behind it, must keep them consistent. The class has no
 * synchronization, so writing to one instance from several threads needs outside coordination.
 */
package com.ralsafen.sondakika.entity;

/**
 * The accessors keep the fields' underscores and capitals. Under
 * java.beans.Introspector.decapitalize, getPerf_W yields the property perf_W and getMom yields
 * mom, while getRSI, getAO and getMACD_macd keep RSI, AO and MACD_macd because their first two
 * letters are both upper case.
 */
public class MyEquityGC
{
	/**
	 * Stored exactly as given, because neither accessor checks its text; null and empty strings
	 * pass through unchanged.
	 */
	private String update_mode;
	/**
	 * The array reference is shared, not copied: setTypespecs keeps the caller's array and
	 * getTypespecs returns that same array. Writing into an element from either side therefore
	 * changes what this object reports.
	 */
	private String[] typespecs;
	/**
	 * These are boxed Double rather than double, so a figure never set stays null instead of
	 * reading as 0.0. A caller that unboxes, as in double v = getNet_income_ttm(), throws
	 * NullPointerException when the value is absent.
	 */
	private Double 	Volatility_W, Volatility_M, Perf_1Y_MarketCap, price_earnings_growth_ttm, dividends_yield, dividend_payout_ratio_ttm, continuous_dividend_payout, continuous_dividend_growth, gross_margin_ttm, operating_margin_ttm, pre_tax_margin_ttm, net_margin_ttm, free_cash_flow_margin_ttm, return_on_assets_fq, return_on_equity_fq, return_on_invested_capital_fq, research_and_dev_ratio_ttm, sell_gen_admin_exp_other_ratio_ttm, total_revenue_ttm, total_revenue_yoy_growth_ttm, gross_profit_ttm, oper_income_ttm, net_income_ttm, ebitda_ttm, total_assets_fq, total_current_assets_fq, cash_n_short_term_invest_fq, total_liabilities_fq, total_debt_fq, net_debt_fq, total_equity_fq, current_ratio_fq, quick_ratio_fq, debt_to_equity_fq, cash_n_short_term_invest_to_total_debt_fq, cash_f_operating_activities_ttm, cash_f_investing_activities_ttm, cash_f_financing_activities_ttm, free_cash_flow_ttm, capital_expenditures_ttm, Recommend_All, Recommend_MA, Recommend_Other;
	/**
	 * Same nullable Double scheme as the line above; splitting the declarations over several lines
	 * has no effect on behaviour.
	 */
	private Double price_sales_current, price_book_fq, price_to_cash_f_operating_activities_ttm, price_free_cash_flow_ttm, price_to_cash_ratio, enterprise_value_current, enterprise_value_to_revenue_ttm, enterprise_value_to_ebit_ttm, enterprise_value_ebitda_ttm, dps_common_stock_prim_issue_fy, dps_common_stock_prim_issue_fq, dividends_yield_current, dps_common_stock_prim_issue_yoy_growth_fy;
	/**
	 * Several names here start with a capital letter, such as Perf_W, RSI and MACD_macd. Their
	 * setters assign without this., which works only because each parameter name differs in case
	 * from its field.
	 */
	private Double market_cap_basic, earnings_per_share_diluted_ttm, close, volume, change, MACD_macd, MACD_signal, Perf_W, Perf_1M, Perf_3M, Perf_6M, Perf_YTD, Perf_Y, Perf_5Y, Perf_10Y, Perf_All, RSI, Stoch_K, Stoch_D, Mom, AO, CCI20, pricescale, minmov, minmove2, relative_volume_10d_calc, price_earnings_ttm, earnings_per_share_diluted_yoy_growth_ttm, recommendation_mark;
	/**
	 * Plain String labels: this class never trims them, normalizes them or checks them against a
	 * list of allowed values.
	 */
	private String symbol, description, type, name,  logoid, fundamental_currency_code, currency, sector_tr, sector, exchange, market;
	/**
	 * A boxed Boolean has three states: true, false, or null when never set. Unboxing null in a
	 * test such as if (getFractional()) throws NullPointerException.
	 */
	private Boolean fractional;
	
	/**
	 * Returns the stored reference directly, which is null until setSymbol has been called.
	 */
	public String getSymbol() 
	{
		return symbol;
	}
	/**
	 * Overwrites any earlier value, so after repeated calls only the last value is kept.
	 */
	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Kept apart from description; the two labels have separate setters and nothing copies one
	 * into the other.
	 */
	public String getName() 
	{
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getLogoid() {
		return logoid;
	}
	public void setLogoid(String logoid) {
		this.logoid = logoid;
	}
	/**
	 * Read back exactly as set; this class never compares or branches on this text.
	 */
	public String getUpdate_mode() {
		return update_mode;
	}
	public void setUpdate_mode(String update_mode) {
		this.update_mode = update_mode;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String[] getTypespecs() {
		return typespecs;
	}
	/**
	 * Passing null clears the specs, and getTypespecs then returns null rather than an empty
	 * array.
	 */
	public void setTypespecs(String[] typespecs) {
		this.typespecs = typespecs;
	}
	public Double getClose() 
	{
		return close;
	}
	public void setClose(Double close) {
		this.close = close;
	}
	/**
	 * Returned as set. This class never applies pricescale, minmov or minmove2 to close, so close
	 * is never rounded or rescaled here.
	 */
	public Double getPricescale() {
		return pricescale;
	}
	public void setPricescale(Double pricescale) {
		this.pricescale = pricescale;
	}
	public Double getMinmov() {
		return minmov;
	}
	public void setMinmov(Double minmov) {
		this.minmov = minmov;
	}
	/**
	 * The name uses get rather than is. java.beans.Introspector accepts a get prefix for a Boolean
	 * wrapper but recognises an is prefix only for primitive boolean, so this name keeps
	 * fractional visible as a property.
	 */
	public Boolean getFractional() {
		return fractional;
	}
	public void setFractional(Boolean fractional) {
		this.fractional = fractional;
	}
	public Double getMinmove2() {
		return minmove2;
	}
	public void setMinmove2(Double minmove2) {
		this.minmove2 = minmove2;
	}
	/**
	 * Independent of fundamental_currency_code; setting one leaves the other unchanged, so the two
	 * may differ or one may be null.
	 */
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public Double getChange() 
	{
		return change;
	}
	public void setChange(Double change) {
		this.change = change;
	}
	public Double getVolume() 
	{
		return volume;
	}
	public void setVolume(Double volume) {
		this.volume = volume;
	}
	/**
	 * A stored figure, not computed from volume; updating volume through setVolume leaves this
	 * value as it was.
	 */
	public Double getRelative_volume_10d_calc() {
		return relative_volume_10d_calc;
	}
	public void setRelative_volume_10d_calc(Double relative_volume_10d_calc) {
		this.relative_volume_10d_calc = relative_volume_10d_calc;
	}
	public Double getMarket_cap_basic() {
		return market_cap_basic;
	}
	public void setMarket_cap_basic(Double market_cap_basic) {
		this.market_cap_basic = market_cap_basic;
	}
	public String getFundamental_currency_code() {
		return fundamental_currency_code;
	}
	public void setFundamental_currency_code(String fundamental_currency_code) {
		this.fundamental_currency_code = fundamental_currency_code;
	}
	public Double getPrice_earnings_ttm() {
		return price_earnings_ttm;
	}
	public void setPrice_earnings_ttm(Double price_earnings_ttm) {
		this.price_earnings_ttm = price_earnings_ttm;
	}
	public Double getEarnings_per_share_diluted_ttm() {
		return earnings_per_share_diluted_ttm;
	}
	public void setEarnings_per_share_diluted_ttm(Double earnings_per_share_diluted_ttm) {
		this.earnings_per_share_diluted_ttm = earnings_per_share_diluted_ttm;
	}
	public Double getEarnings_per_share_diluted_yoy_growth_ttm() {
		return earnings_per_share_diluted_yoy_growth_ttm;
	}
	public void setEarnings_per_share_diluted_yoy_growth_ttm(Double earnings_per_share_diluted_yoy_growth_ttm) {
		this.earnings_per_share_diluted_yoy_growth_ttm = earnings_per_share_diluted_yoy_growth_ttm;
	}
	public Double getDividends_yield_current() {
		return dividends_yield_current;
	}
	public void setDividends_yield_current(Double dividends_yield_current) {
		this.dividends_yield_current = dividends_yield_current;
	}
	/**
	 * Separate from sector, with its own setter; neither field is derived from the other.
	 */
	public String getSector_tr() {
		return sector_tr;
	}
	public void setSector_tr(String sector_tr) {
		this.sector_tr = sector_tr;
	}
	public String getMarket() {
		return market;
	}
	public void setMarket(String market) {
		this.market = market;
	}
	public String getSector() {
		return sector;
	}
	public void setSector(String sector) {
		this.sector = sector;
	}
	public Double getRecommendation_mark() {
		return recommendation_mark;
	}
	public void setRecommendation_mark(Double recommendation_mark) {
		this.recommendation_mark = recommendation_mark;
	}
	/**
	 * Returns null when unset, so code that sorts or compares by this value must handle null
	 * before unboxing.
	 */
	public Double getPerf_W() {
		return Perf_W;
	}
	/**
	 * The parameter perf_W differs from the field Perf_W only by case. Renaming the parameter to
	 * Perf_W without adding this. would make the line a self-assignment and leave the field null.
	 */
	public void setPerf_W(Double perf_W) {
		Perf_W = perf_W;
	}
	public Double getPerf_1M() {
		return Perf_1M;
	}
	public void setPerf_1M(Double perf_1M) {
		Perf_1M = perf_1M;
	}
	public Double getPerf_3M() {
		return Perf_3M;
	}
	/**
	 * The parameter perf_3m differs in case from the field Perf_3M, so the bare assignment still
	 * reaches the field.
	 */
	public void setPerf_3M(Double perf_3m) {
		Perf_3M = perf_3m;
	}
	public Double getPerf_6M() {
		return Perf_6M;
	}
	public void setPerf_6M(Double perf_6m) {
		Perf_6M = perf_6m;
	}
	public Double getPerf_YTD() {
		return Perf_YTD;
	}
	public void setPerf_YTD(Double perf_YTD) {
		Perf_YTD = perf_YTD;
	}
	public Double getPerf_Y() {
		return Perf_Y;
	}
	public void setPerf_Y(Double perf_Y) {
		Perf_Y = perf_Y;
	}
	public Double getPerf_5Y() {
		return Perf_5Y;
	}
	public void setPerf_5Y(Double perf_5y) {
		Perf_5Y = perf_5y;
	}
	public Double getPerf_10Y() {
		return Perf_10Y;
	}
	public void setPerf_10Y(Double perf_10y) {
		Perf_10Y = perf_10y;
	}
	public Double getPerf_All() {
		return Perf_All;
	}
	public void setPerf_All(Double perf_All) {
		Perf_All = perf_All;
	}
	public Double getVolatility_W() {
		return Volatility_W;
	}
	public void setVolatility_W(Double volatility_W) {
		Volatility_W = volatility_W;
	}
	public Double getVolatility_M() {
		return Volatility_M;
	}
	public void setVolatility_M(Double volatility_M) {
		Volatility_M = volatility_M;
	}
	/**
	 * Stored, not derived from market_cap_basic or the Perf_ values; each is set on its own.
	 */
	public Double getPerf_1Y_MarketCap() {
		return Perf_1Y_MarketCap;
	}
	public void setPerf_1Y_MarketCap(Double perf_1Y_MarketCap) {
		Perf_1Y_MarketCap = perf_1Y_MarketCap;
	}
	public Double getPrice_earnings_growth_ttm() {
		return price_earnings_growth_ttm;
	}
	public void setPrice_earnings_growth_ttm(Double price_earnings_growth_ttm) {
		this.price_earnings_growth_ttm = price_earnings_growth_ttm;
	}
	public Double getPrice_sales_current() {
		return price_sales_current;
	}
	public void setPrice_sales_current(Double price_sales_current) {
		this.price_sales_current = price_sales_current;
	}
	public Double getPrice_book_fq() {
		return price_book_fq;
	}
	public void setPrice_book_fq(Double price_book_fq) {
		this.price_book_fq = price_book_fq;
	}
	public Double getPrice_to_cash_f_operating_activities_ttm() {
		return price_to_cash_f_operating_activities_ttm;
	}
	public void setPrice_to_cash_f_operating_activities_ttm(Double price_to_cash_f_operating_activities_ttm) {
		this.price_to_cash_f_operating_activities_ttm = price_to_cash_f_operating_activities_ttm;
	}
	public Double getPrice_free_cash_flow_ttm() {
		return price_free_cash_flow_ttm;
	}
	public void setPrice_free_cash_flow_ttm(Double price_free_cash_flow_ttm) {
		this.price_free_cash_flow_ttm = price_free_cash_flow_ttm;
	}
	public Double getPrice_to_cash_ratio() {
		return price_to_cash_ratio;
	}
	public void setPrice_to_cash_ratio(Double price_to_cash_ratio) {
		this.price_to_cash_ratio = price_to_cash_ratio;
	}
	public Double getEnterprise_value_current() {
		return enterprise_value_current;
	}
	public void setEnterprise_value_current(Double enterprise_value_current) {
		this.enterprise_value_current = enterprise_value_current;
	}
	public Double getEnterprise_value_to_revenue_ttm() {
		return enterprise_value_to_revenue_ttm;
	}
	public void setEnterprise_value_to_revenue_ttm(Double enterprise_value_to_revenue_ttm) {
		this.enterprise_value_to_revenue_ttm = enterprise_value_to_revenue_ttm;
	}
	public Double getEnterprise_value_to_ebit_ttm() {
		return enterprise_value_to_ebit_ttm;
	}
	public void setEnterprise_value_to_ebit_ttm(Double enterprise_value_to_ebit_ttm) {
		this.enterprise_value_to_ebit_ttm = enterprise_value_to_ebit_ttm;
	}
	public Double getEnterprise_value_ebitda_ttm() {
		return enterprise_value_ebitda_ttm;
	}
	public void setEnterprise_value_ebitda_ttm(Double enterprise_value_ebitda_ttm) {
		this.enterprise_value_ebitda_ttm = enterprise_value_ebitda_ttm;
	}
	public Double getDps_common_stock_prim_issue_fy() {
		return dps_common_stock_prim_issue_fy;
	}
	public void setDps_common_stock_prim_issue_fy(Double dps_common_stock_prim_issue_fy) {
		this.dps_common_stock_prim_issue_fy = dps_common_stock_prim_issue_fy;
	}
	public Double getDps_common_stock_prim_issue_fq() {
		return dps_common_stock_prim_issue_fq;
	}
	public void setDps_common_stock_prim_issue_fq(Double dps_common_stock_prim_issue_fq) {
		this.dps_common_stock_prim_issue_fq = dps_common_stock_prim_issue_fq;
	}
	/**
	 * Separate from dividends_yield_current; the two have independent setters and nothing keeps
	 * them equal.
	 */
	public Double getDividends_yield() {
		return dividends_yield;
	}
	public void setDividends_yield(Double dividends_yield) {
		this.dividends_yield = dividends_yield;
	}
	public Double getDividend_payout_ratio_ttm() {
		return dividend_payout_ratio_ttm;
	}
	public void setDividend_payout_ratio_ttm(Double dividend_payout_ratio_ttm) {
		this.dividend_payout_ratio_ttm = dividend_payout_ratio_ttm;
	}
	public Double getDps_common_stock_prim_issue_yoy_growth_fy() {
		return dps_common_stock_prim_issue_yoy_growth_fy;
	}
	public void setDps_common_stock_prim_issue_yoy_growth_fy(Double dps_common_stock_prim_issue_yoy_growth_fy) {
		this.dps_common_stock_prim_issue_yoy_growth_fy = dps_common_stock_prim_issue_yoy_growth_fy;
	}
	/**
	 * Only stores the Double passed in; no count or flag is derived from it here.
	 */
	public Double getContinuous_dividend_payout() {
		return continuous_dividend_payout;
	}
	public void setContinuous_dividend_payout(Double continuous_dividend_payout) {
		this.continuous_dividend_payout = continuous_dividend_payout;
	}
	public Double getContinuous_dividend_growth() {
		return continuous_dividend_growth;
	}
	public void setContinuous_dividend_growth(Double continuous_dividend_growth) {
		this.continuous_dividend_growth = continuous_dividend_growth;
	}
	public Double getGross_margin_ttm() {
		return gross_margin_ttm;
	}
	public void setGross_margin_ttm(Double gross_margin_ttm) {
		this.gross_margin_ttm = gross_margin_ttm;
	}
	public Double getOperating_margin_ttm() {
		return operating_margin_ttm;
	}
	public void setOperating_margin_ttm(Double operating_margin_ttm) {
		this.operating_margin_ttm = operating_margin_ttm;
	}
	public Double getPre_tax_margin_ttm() {
		return pre_tax_margin_ttm;
	}
	public void setPre_tax_margin_ttm(Double pre_tax_margin_ttm) {
		this.pre_tax_margin_ttm = pre_tax_margin_ttm;
	}
	public Double getNet_margin_ttm() {
		return net_margin_ttm;
	}
	public void setNet_margin_ttm(Double net_margin_ttm) {
		this.net_margin_ttm = net_margin_ttm;
	}
	public Double getFree_cash_flow_margin_ttm() {
		return free_cash_flow_margin_ttm;
	}
	public void setFree_cash_flow_margin_ttm(Double free_cash_flow_margin_ttm) {
		this.free_cash_flow_margin_ttm = free_cash_flow_margin_ttm;
	}
	public Double getReturn_on_assets_fq() {
		return return_on_assets_fq;
	}
	public void setReturn_on_assets_fq(Double return_on_assets_fq) {
		this.return_on_assets_fq = return_on_assets_fq;
	}
	public Double getReturn_on_equity_fq() {
		return return_on_equity_fq;
	}
	public void setReturn_on_equity_fq(Double return_on_equity_fq) {
		this.return_on_equity_fq = return_on_equity_fq;
	}
	public Double getReturn_on_invested_capital_fq() {
		return return_on_invested_capital_fq;
	}
	public void setReturn_on_invested_capital_fq(Double return_on_invested_capital_fq) {
		this.return_on_invested_capital_fq = return_on_invested_capital_fq;
	}
	public Double getResearch_and_dev_ratio_ttm() {
		return research_and_dev_ratio_ttm;
	}
	public void setResearch_and_dev_ratio_ttm(Double research_and_dev_ratio_ttm) {
		this.research_and_dev_ratio_ttm = research_and_dev_ratio_ttm;
	}
	public Double getSell_gen_admin_exp_other_ratio_ttm() {
		return sell_gen_admin_exp_other_ratio_ttm;
	}
	public void setSell_gen_admin_exp_other_ratio_ttm(Double sell_gen_admin_exp_other_ratio_ttm) {
		this.sell_gen_admin_exp_other_ratio_ttm = sell_gen_admin_exp_other_ratio_ttm;
	}
	/**
	 * Not summed from any other field. If total_revenue_ttm is updated, gross_profit_ttm and the
	 * margin fields stay as previously set.
	 */
	public Double getTotal_revenue_ttm() {
		return total_revenue_ttm;
	}
	public void setTotal_revenue_ttm(Double total_revenue_ttm) {
		this.total_revenue_ttm = total_revenue_ttm;
	}
	public Double getTotal_revenue_yoy_growth_ttm() {
		return total_revenue_yoy_growth_ttm;
	}
	public void setTotal_revenue_yoy_growth_ttm(Double total_revenue_yoy_growth_ttm) {
		this.total_revenue_yoy_growth_ttm = total_revenue_yoy_growth_ttm;
	}
	public Double getGross_profit_ttm() {
		return gross_profit_ttm;
	}
	public void setGross_profit_ttm(Double gross_profit_ttm) {
		this.gross_profit_ttm = gross_profit_ttm;
	}
	public Double getOper_income_ttm() {
		return oper_income_ttm;
	}
	public void setOper_income_ttm(Double oper_income_ttm) {
		this.oper_income_ttm = oper_income_ttm;
	}
	public Double getNet_income_ttm() {
		return net_income_ttm;
	}
	public void setNet_income_ttm(Double net_income_ttm) {
		this.net_income_ttm = net_income_ttm;
	}
	public Double getEbitda_ttm() {
		return ebitda_ttm;
	}
	public void setEbitda_ttm(Double ebitda_ttm) {
		this.ebitda_ttm = ebitda_ttm;
	}
	public Double getTotal_assets_fq() {
		return total_assets_fq;
	}
	public void setTotal_assets_fq(Double total_assets_fq) {
		this.total_assets_fq = total_assets_fq;
	}
	public Double getTotal_current_assets_fq() {
		return total_current_assets_fq;
	}
	public void setTotal_current_assets_fq(Double total_current_assets_fq) {
		this.total_current_assets_fq = total_current_assets_fq;
	}
	public Double getCash_n_short_term_invest_fq() {
		return cash_n_short_term_invest_fq;
	}
	public void setCash_n_short_term_invest_fq(Double cash_n_short_term_invest_fq) {
		this.cash_n_short_term_invest_fq = cash_n_short_term_invest_fq;
	}
	public Double getTotal_liabilities_fq() {
		return total_liabilities_fq;
	}
	public void setTotal_liabilities_fq(Double total_liabilities_fq) {
		this.total_liabilities_fq = total_liabilities_fq;
	}
	public Double getTotal_debt_fq() {
		return total_debt_fq;
	}
	public void setTotal_debt_fq(Double total_debt_fq) {
		this.total_debt_fq = total_debt_fq;
	}
	/**
	 * Stored rather than computed, so changing total_debt_fq or cash_n_short_term_invest_fq does
	 * not refresh this value.
	 */
	public Double getNet_debt_fq() {
		return net_debt_fq;
	}
	public void setNet_debt_fq(Double net_debt_fq) {
		this.net_debt_fq = net_debt_fq;
	}
	public Double getTotal_equity_fq() {
		return total_equity_fq;
	}
	public void setTotal_equity_fq(Double total_equity_fq) {
		this.total_equity_fq = total_equity_fq;
	}
	public Double getCurrent_ratio_fq() {
		return current_ratio_fq;
	}
	public void setCurrent_ratio_fq(Double current_ratio_fq) {
		this.current_ratio_fq = current_ratio_fq;
	}
	public Double getQuick_ratio_fq() {
		return quick_ratio_fq;
	}
	public void setQuick_ratio_fq(Double quick_ratio_fq) {
		this.quick_ratio_fq = quick_ratio_fq;
	}
	/**
	 * A stored ratio: it is not recalculated from total_debt_fq and total_equity_fq, so it can
	 * drift from them when only those two are set.
	 */
	public Double getDebt_to_equity_fq() {
		return debt_to_equity_fq;
	}
	public void setDebt_to_equity_fq(Double debt_to_equity_fq) {
		this.debt_to_equity_fq = debt_to_equity_fq;
	}
	public Double getCash_n_short_term_invest_to_total_debt_fq() {
		return cash_n_short_term_invest_to_total_debt_fq;
	}
	public void setCash_n_short_term_invest_to_total_debt_fq(Double cash_n_short_term_invest_to_total_debt_fq) {
		this.cash_n_short_term_invest_to_total_debt_fq = cash_n_short_term_invest_to_total_debt_fq;
	}
	public Double getCash_f_operating_activities_ttm() {
		return cash_f_operating_activities_ttm;
	}
	public void setCash_f_operating_activities_ttm(Double cash_f_operating_activities_ttm) {
		this.cash_f_operating_activities_ttm = cash_f_operating_activities_ttm;
	}
	public Double getCash_f_investing_activities_ttm() {
		return cash_f_investing_activities_ttm;
	}
	public void setCash_f_investing_activities_ttm(Double cash_f_investing_activities_ttm) {
		this.cash_f_investing_activities_ttm = cash_f_investing_activities_ttm;
	}
	public Double getCash_f_financing_activities_ttm() {
		return cash_f_financing_activities_ttm;
	}
	public void setCash_f_financing_activities_ttm(Double cash_f_financing_activities_ttm) {
		this.cash_f_financing_activities_ttm = cash_f_financing_activities_ttm;
	}
	/**
	 * Also independent of cash_f_operating_activities_ttm and capital_expenditures_ttm; updating
	 * either of those leaves this value as it was.
	 */
	public Double getFree_cash_flow_ttm() {
		return free_cash_flow_ttm;
	}
	public void setFree_cash_flow_ttm(Double free_cash_flow_ttm) {
		this.free_cash_flow_ttm = free_cash_flow_ttm;
	}
	public Double getCapital_expenditures_ttm() {
		return capital_expenditures_ttm;
	}
	public void setCapital_expenditures_ttm(Double capital_expenditures_ttm) {
		this.capital_expenditures_ttm = capital_expenditures_ttm;
	}
	/**
	 * Distinct from recommendation_mark and from Recommend_MA and Recommend_Other; none of these
	 * is combined with or derived from another here.
	 */
	public Double getRecommend_All() {
		return Recommend_All;
	}
	public void setRecommend_All(Double recommend_All) {
		Recommend_All = recommend_All;
	}
	public Double getRecommend_MA() {
		return Recommend_MA;
	}
	public void setRecommend_MA(Double recommend_MA) {
		Recommend_MA = recommend_MA;
	}
	public Double getRecommend_Other() {
		return Recommend_Other;
	}
	public void setRecommend_Other(Double recommend_Other) {
		Recommend_Other = recommend_Other;
	}
	/**
	 * Returns null when unset, like every other Double getter, so range checks in callers need a
	 * null test first.
	 */
	public Double getRSI() {
		return RSI;
	}
	/**
	 * Assigns the field RSI from the parameter rsi, which differs from it only in case.
	 */
	public void setRSI(Double rsi) 
	{
		RSI = rsi;
	}
	public Double getMom() {
		return Mom;
	}
	public void setMom(Double mom) {
		Mom = mom;
	}
	public Double getAO() {
		return AO;
	}
	/**
	 * The parameter aO differs in case from the field AO, so the bare assignment targets the field
	 * without needing this.
	 */
	public void setAO(Double aO) {
		AO = aO;
	}
	public Double getCCI20() {
		return CCI20;
	}
	/**
	 * The same case-only distinction between cCI20 and the field CCI20; giving the parameter the
	 * field's exact name would silently leave the field unset.
	 */
	public void setCCI20(Double cCI20) {
		CCI20 = cCI20;
	}
	public Double getStoch_K() {
		return Stoch_K;
	}
	public void setStoch_K(Double stoch_K) {
		Stoch_K = stoch_K;
	}
	public Double getStoch_D() {
		return Stoch_D;
	}
	public void setStoch_D(Double stoch_D) {
		Stoch_D = stoch_D;
	}
	public Double getMACD_macd() {
		return MACD_macd;
	}
	/**
	 * The parameter mACD_macd differs from the field MACD_macd only in its first letter's case,
	 * which is what lets the bare assignment reach the field.
	 */
	public void setMACD_macd(Double mACD_macd) {
		MACD_macd = mACD_macd;
	}
	public Double getMACD_signal() {
		return MACD_signal;
	}
	/**
	 * Stored independently of MACD_macd; no difference between the two is computed here.
	 */
	public void setMACD_signal(Double mACD_signal) {
		MACD_signal = mACD_signal;
	}
	public String getExchange() {
		return exchange;
	}
	/**
	 * Like every other setter, stores the reference as passed, without checking it against market
	 * or any other field.
	 */
	public void setExchange(String exchange) {
		this.exchange = exchange;
	}
}

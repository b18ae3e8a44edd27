-- Schema of the credit-control module: the cc_* tables it reads and writes, and the registration of its
-- bill types (check-flow and business-check classes) in the platform's bill-type table.
-- Every statement ends with ';' at the end of a line.

-- bank credit contracts (bill 36CU), versioned by (pk_basecontract, contractversion)
create table cc_bankcontract (
	pk_bankcontract varchar(20) not null, bankcontractid varchar(50), contractcode varchar(50), contracttype varchar(20),
	contractversion int, pk_basecontract varchar(20), cctypecode varchar(20), pk_corp varchar(20), pk_bank varchar(20),
	pk_debitunit varchar(20), pk_settleunit varchar(20), pk_currtype varchar(20), loantype varchar(50),
	moneyy decimal(28,8), moneyf decimal(28,8), moneyfrate decimal(28,8), moneyb decimal(28,8), moneybrate decimal(28,8),
	interestrate decimal(28,8), period int, periodunit varchar(10), signdate char(10), begindate char(10), enddate char(10),
	initenddate char(10), systerminatedate char(10), control int, constatus int, isassure char(1), isseal char(1),
	isseparate char(1), isvalidate char(1), vbillno varchar(40), vbillstatus int, voperatorid varchar(20), doperatedate char(10),
	vapproveid varchar(20), dapprovedate char(10), vapprovenote varchar(500), vterminateid varchar(20), dterminatedate char(10),
	dr int, ts char(19),
	constraint pk_cc_bankcontract primary key (pk_bankcontract));

-- contract sub-tables; pk_parent is a cc_bankcontract, cc_rationmain or cc_inneradjust key
create table cc_contract_bank (
	pk_id varchar(20) not null, pk_parent varchar(20), pk_bank varchar(20), dr int, ts char(19),
	constraint pk_cc_contract_bank primary key (pk_id));
create table cc_contract_loan (
	pk_id varchar(20) not null, pk_parent varchar(20), loantype varchar(50), moneyy decimal(28,8), dr int, ts char(19),
	constraint pk_cc_contract_loan primary key (pk_id));
create table cc_contract_plege (
	pk_id varchar(20) not null, pk_parent varchar(20), pledgeunit varchar(200), dr int, ts char(19),
	constraint pk_cc_contract_plege primary key (pk_id));
create table cc_contract_gua (
	pk_id varchar(20) not null, pk_parent varchar(20), pk_imp varchar(20), moneyy decimal(28,8), rate decimal(28,8),
	datasource varchar(20), dr int, ts char(19),
	constraint pk_cc_contract_gua primary key (pk_id));
create table cc_contract_imp (
	pk_id varchar(20) not null, pk_parent varchar(20), pk_imp varchar(20), moneyy decimal(28,8), rate decimal(28,8),
	dr int, ts char(19),
	constraint pk_cc_contract_imp primary key (pk_id));

-- credit balance of an approved bank contract (one row per contract, or per contract and loan type)
create table cc_bankration (
	pk_bankration varchar(20) not null, pk_bankcontract varchar(20), cctypecode varchar(20), controltype varchar(10),
	pk_corp varchar(20), pk_bank varchar(20), pk_debitunit varchar(20), pk_settleunit varchar(20), pk_currtype varchar(20),
	loantype varchar(50), begindate char(10), enddate char(10), moneyy decimal(28,8), applymoneyy decimal(28,8),
	usedmoneyy decimal(28,8), initapply decimal(28,8), initused decimal(28,8), dr int, ts char(19),
	constraint pk_cc_bankration primary key (pk_bankration));

-- credit ledger: use and release records from the loan (CDM) and bill (FBM) modules
create table cc_busdata (
	pk_busdata varchar(20) not null, pk_busbill varchar(20), pk_bill varchar(20), pk_busrefbill varchar(20),
	billcode varchar(40), originaltype varchar(20), datasource varchar(20), bussubtype varchar(20), busdetailtype varchar(50),
	rationtype int, rationsubtype varchar(20), pk_debitunit varchar(20), pk_loanbank varchar(20), pk_bankdetail varchar(20),
	pk_curr varchar(20), ration decimal(28,8), busdate char(10), startdate char(10), enddate char(10), action varchar(10),
	actiontype varchar(20), isvalidate char(1), dr int, ts char(19),
	constraint pk_cc_busdata primary key (pk_busdata));

-- internal credit lines (bill 36CL): head per year and currency, one line per settlement unit
create table cc_rationmain (
	pk_rationmain varchar(20) not null, code varchar(50), name varchar(200), yearunit int, pk_curr varchar(20),
	pk_corp varchar(20), pk_bankdoc varchar(20), memomain varchar(500), vbillstatus int,
	voperatorid varchar(20), doperatedate char(10), vapproveid varchar(20), dapprovedate char(10), vapprovenote varchar(500),
	vfinishid varchar(20), dfinishdate char(10), vterminateid varchar(20), dterminatedate char(10), dr int, ts char(19),
	constraint pk_cc_rationmain primary key (pk_rationmain));
create table cc_innerration (
	pk_ration varchar(20) not null, pk_rationmain varchar(20), pk_settleunit varchar(20), ccrate varchar(20),
	ccration decimal(28,8), moneyf decimal(28,8), moneyfrate decimal(28,8), moneyb decimal(28,8), moneybrate decimal(28,8),
	begindate char(10), enddate char(10), allowadjust char(1), control int, rationstatus int, isseparate char(1),
	isassure char(1), memo varchar(500), dr int, ts char(19),
	constraint pk_cc_innerration primary key (pk_ration));

-- credit line adjustments (bill 36CP), versioned per pk_ration by ver
create table cc_inneradjust (
	pk_adjust varchar(20) not null, pk_ration varchar(20), ver int, pk_corp varchar(20), pk_rate_b varchar(20),
	adjvalue decimal(28,8), finalvalue decimal(28,8), vbillno varchar(40), vbillstatus int, voperatorid varchar(20),
	doperatedate char(10), vapproveid varchar(20), dapprovedate char(10), vapprovenote varchar(500), dr int, ts char(19),
	constraint pk_cc_inneradjust primary key (pk_adjust));

-- rating scales (bill 36CA), unique per (year, pk_corp)
create table cc_rate_h (
	pk_rate_h varchar(20) not null, year char(4), pk_corp varchar(20), vbillstatus int,
	voperatorid varchar(20), vapproveid varchar(20), dapprovedate char(10), vapprovenote varchar(500),
	dr int, ts char(19),
	constraint pk_cc_rate_h primary key (pk_rate_h));
create table cc_rate_b (
	pk_rate_b varchar(20) not null, pk_rate_h varchar(20), ratename varchar(100), scorerule varchar(100), startstatus int,
	dr int, ts char(19),
	constraint pk_cc_rate_b primary key (pk_rate_b));

-- evaluation criteria and evaluation projects (bill 36CC), unique per (pk_trade, year, pk_corp)
create table cc_criterion (
	pk_criterion varchar(20) not null, corptype int, dr int, ts char(19),
	constraint pk_cc_criterion primary key (pk_criterion));
create table cc_project_h (
	pk_project_h varchar(20) not null, pk_corp varchar(20), pk_trade varchar(20), year char(4), projectname varchar(200),
	pk_currtype varchar(20), vbillstatus int, voperatorid varchar(20), vapproveid varchar(20),
	dapprovedate char(10), vapprovenote varchar(500), dr int, ts char(19),
	constraint pk_cc_project_h primary key (pk_project_h));
create table cc_project_b (
	pk_project_b varchar(20) not null, pk_project_h varchar(20), pk_criterion varchar(20), criterion_ts char(19),
	pk_parent varchar(20), itemcode varchar(50), itemname varchar(200), content varchar(2000), score decimal(28,8),
	dr int, ts char(19),
	constraint pk_cc_project_b primary key (pk_project_b));

-- evaluation sheets sent down to settlement units (36CH), filled in (36CI) and rated (36CJ)
create table cc_senddown_h (
	pk_senddown_h varchar(20) not null, pk_project_h varchar(20), senddownid varchar(50), senddowndate char(10),
	pk_corp varchar(20), pk_supercorp varchar(20), pk_settleunit varchar(20), pk_trade varchar(20), pk_currtype varchar(20),
	year char(4), projectname varchar(200), score decimal(28,8), evaluatedate char(10), pk_rate_b varchar(20),
	vbillno varchar(40), vbillstatus int, voperatorid varchar(20), doperatedate char(10), vapproveid varchar(20),
	dapprovedate char(10), vapprovenote varchar(500), dr int, ts char(19),
	constraint pk_cc_senddown_h primary key (pk_senddown_h));
create table cc_senddown_b (
	pk_senddown_b varchar(20) not null, pk_senddown_h varchar(20), pk_criterion varchar(20), pk_parent varchar(20),
	itemcode varchar(50), itemname varchar(200), content varchar(2000), score decimal(28,8), selectflag char(1),
	selscore decimal(28,8), dr int, ts char(19),
	constraint pk_cc_senddown_b primary key (pk_senddown_b));

-- module parameters: INIT flag per connected system (CDM, FBM), control flag per business type
create table cc_systemdef (
	pk_systemdef varchar(20) not null, pk_system varchar(20), systemflag varchar(10), name varchar(200), value varchar(50),
	freeze char(1), dr int, ts char(19),
	constraint pk_cc_systemdef primary key (pk_systemdef));
create table cc_controlpara_h (
	pk_controlpara varchar(20) not null, pk_bustype varchar(20), iscontrol char(1), dr int, ts char(19),
	constraint pk_cc_controlpara_h primary key (pk_controlpara));

-- check-flow and business-check class of each bill type of the module
insert into bd_billtype (pk_billtypecode, checkflowclass, busicheckclass) values ('36CU', 'nc.bs.cc.bankcontract.BankContractCheckFlow', 'nc.bs.cc.bankcontract.BankConBusiCheck');
insert into bd_billtype (pk_billtypecode, checkflowclass, busicheckclass) values ('36CC', 'nc.bs.cc.project.ProjectCheckFlow', 'nc.bs.cc.project.ProjectBusiCheck');
insert into bd_billtype (pk_billtypecode, checkflowclass, busicheckclass) values ('36CL', 'nc.bs.cc.rationset.RationSetCheckFlow', null);
insert into bd_billtype (pk_billtypecode, checkflowclass, busicheckclass) values ('36CP', 'nc.bs.cc.adjcredit.AdjustRationCheckFlow', null);
insert into bd_billtype (pk_billtypecode, checkflowclass, busicheckclass) values ('36CA', 'nc.bs.cc.rate.RateCheckFlow', null);
insert into bd_billtype (pk_billtypecode, checkflowclass, busicheckclass) values ('36CI', 'nc.bs.cc.fillin.FillinCheckFlow', null);

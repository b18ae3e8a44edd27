package nc.vo.cc.control;

import nc.vo.pub.BusinessException;

/** Implemented by a business module: the control records it already holds, loaded at initialisation. */
public interface ICcInitialData {
	ICcControl[] queryInitialData() throws BusinessException;
}
